/*
 * Exercises the ranking screen against the Firebase Realtime Database at the link_firebase address
 * from remote config. Each test empties the users node, writes players directly under
 * users/vannien, then opens the screen and reads the list, the profile labels and the stored
 * records. On an activity's first visit, opening the ranking also shows the profile dialog. Its OK
 * saves the name and year to preferences and writes the player's record, while its cancel only
 * lists the players. Rows are read from the first child of kingUserRecycler, and each row's rank
 * label must be its 1-based position.
 */
package dau.truong.mottram100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dau.truong.modes.User;

/** The ranking screen: the players in the Realtime Database ordered and listed, and the profile saved there. */
public class RankingTest extends ShowTestBase {

    /**
     * Set by startClean; seed and stored both work under its vannien child.
     */
    private DatabaseReference users;

    /** Starts the game with an empty users node in the database the app is pointed at. */
    private void startClean() {
        start();
        // Uses the database URL the app is configured with. setValue(null) removes every player
        // left by earlier tests.
        users = FirebaseDatabase.getInstance(MainActivity.remoteConfig.getString("link_firebase")).getReference("users");
        users.setValue(null);
    }

    /** Writes a player as uploadScore does: under users/vannien/<push key>. */
    private void seed(String name, int level, int review, int numbermax) {
        // push() gives a fresh key, stored both as the child name and inside the User, so records
        // can be matched by key later.
        String key = users.push().getKey();
        users.child("vannien").child(key).setValue(new User(key, name, level, review, "2000", numbermax));
    }

    private Dialog openRank() {
        click(R.id.iv_rank_main);
        return ShadowDialog.getLatestDialog();
    }

    private void enter(Dialog dialog, String name, String year) {
        ((EditText) dialog.findViewById(R.id.et_profile_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_profile_year)).setText(year);
        clickInDialog(dialog, R.id.btn_profile_ok_king);
    }

    private List<String> listedNames() {
        List<String> names = new ArrayList<>();
        // The recycler's first child is taken as the container of the rows.
        ViewGroup rows = (ViewGroup) activity.kingUserRecycler.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_rank_name)).getText().toString());
            assertEquals("" + (i + 1), ((TextView) rows.getChildAt(i).findViewById(R.id.tv_rank_top)).getText().toString());
        }
        return names;
    }

    private List<User> stored() {
        List<User> result = new ArrayList<>();
        // Callers read the list right after return, so they rely on existing children being
        // delivered to onChildAdded during this call. The listener is never removed.
        users.child("vannien").addChildEventListener(new ChildEventListener() {
            @Override public void onChildAdded(DataSnapshot snapshot, String previous) { result.add(snapshot.getValue(User.class)); }
            @Override public void onChildChanged(DataSnapshot snapshot, String previous) { }
            @Override public void onChildRemoved(DataSnapshot snapshot) { }
            @Override public void onChildMoved(DataSnapshot snapshot, String previous) { }
            @Override public void onCancelled(DatabaseError error) { }
        });
        return result;
    }

    @Test
    public void rankingListsPlayersByLevelThenBestRoundThenReview() {
        startClean();
        // user_die 42 and max_set 3 are the local level and best round the profile labels show
        // before anything is saved.
        prefs().edit().putInt("user_die", 42).putInt("max_set", 3).commit();
        // Expected order is by level, then numbermax, then review, each highest first. Top (80)
        // leads. Among the level-50 players, Round has numbermax 3, and Review ties with Low on 1
        // but wins on review, 9 against 5.
        seed("Low", 50, 5, 1);
        seed("Top", 80, 0, 0);
        seed("Round", 50, 0, 3);
        seed("Review", 50, 9, 1);

        Dialog dialog = openRank();
        assertEquals(3, displayedScreen());
        // Level is shown as "User : 42", and the best round 3 is followed by a symbol.
        assertEquals("User : 42", activity.profileKingScoreText.getText().toString());
        assertEquals("3 \ud83c\udfc6", activity.profileKingTopText.getText().toString());
        assertTrue(dialog.isShowing());

        // Cancel closes the profile dialog without saving, and the seeded players are listed.
        clickInDialog(dialog, R.id.btn_profile_cancel_king);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Top", "Round", "Review", "Low"), listedNames());
        ViewGroup first = (ViewGroup) ((ViewGroup) activity.kingUserRecycler.getChildAt(0)).getChildAt(0);
        // The first row's score label shows Top's level, 80.
        assertEquals("User : 80", ((TextView) first.findViewById(R.id.tv_rank_score)).getText().toString());

        click(R.id.tv_back_rank);
        assertEquals(0, displayedScreen());
        assertEquals(MainActivity.GameState.MAIN, MainActivity.gameState);
    }

    @Test
    public void savedProfileIsStoredAndRankedAmongThePlayers() {
        startClean();
        // These local values become the saved record: user_die 60 as the level, the ruby balance 7
        // as the review and max_set 2 as numbermax, as the asserts below confirm.
        prefs().edit().putInt("user_die", 60).putInt("max_set", 2).putInt("ruby_dt100", 7).commit();
        seed("Top", 80, 0, 0);
        seed("Low", 10, 0, 0);

        Dialog dialog = openRank();
        enter(dialog, "Minh", "1990");

        assertFalse(dialog.isShowing());
        assertEquals("Minh", prefs().getString("namefabook", ""));
        assertEquals("1990", prefs().getString("yearbird", ""));
        assertEquals("Minh", activity.playerNameText.getText().toString());
        // keyname holds the push key of the player's own record, which picks it out among the
        // three stored.
        String key = prefs().getString("keyname", "");
        List<User> records = stored();
        assertEquals(3, records.size());
        User mine = null;
        for (User user : records) {
            if (user.getKey().equals(key)) {
                mine = user;
            }
        }
        assertEquals("Minh", mine.getName());
        assertEquals(60, mine.getLevel());
        assertEquals(7, mine.getReview());
        assertEquals(2, mine.getNumbermax());
        assertEquals("1990", mine.getYearBird());

        // At level 60 the player ranks between Top (80) and Low (10), and the top label reads
        // "Top: 2", matching the player's second row.
        assertEquals(Arrays.asList("Top", "Minh", "Low"), listedNames());
        assertEquals("Top: 2", activity.profileKingTopText.getText().toString());
    }

    @Test
    public void destroyedActivityStopsListeningToThePlayers() {
        startClean();
        seed("Top", 80, 0, 0);
        enter(openRank(), "Minh", "1990");
        controller.pause().stop().destroy();
        // After destroy, a level-90 player would head the list if the screen still listened; the
        // list and the "Top: 2" label stay as they were.
        seed("Late", 90, 0, 0);
        assertEquals(Arrays.asList("Top", "Minh"), listedNames());
        assertEquals("Top: 2", activity.profileKingTopText.getText().toString());
    }

    @Test
    public void threeLetterNameIsRefusedAndNothingIsStored() {
        startClean();
        seed("Top", 80, 0, 0);

        Dialog dialog = openRank();
        enter(dialog, "Anh", "1990");

        // "Anh" has three letters and is refused with this toast. The dialog stays open, nothing
        // is saved, and only the seeded record remains.
        assertEquals("Tên ứng viên phải lớn hơn 3 ký tự", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", prefs().getString("namefabook", ""));
        assertEquals("", prefs().getString("keyname", ""));
        assertEquals(1, stored().size());
    }

    @Test
    public void profileDialogOpensOnlyOnTheFirstVisitAndLaterSavesKeepTheSameRecord() {
        startClean();
        Dialog dialog = openRank();
        enter(dialog, "Minh", "1990");
        String key = prefs().getString("keyname", "");
        click(R.id.tv_back_rank);
        // After ShadowDialog.reset, a null latest dialog means the second visit in the same
        // activity opened no dialog, only screen 3.
        ShadowDialog.reset();
        assertNull(openRank());
        assertEquals(3, displayedScreen());

        // A new activity visits the screen for the first time again: the dialog shows the saved
        // profile, and saving writes over the same record.
        start();
        // A new start counts as a first visit again, and the dialog is filled from the saved name
        // and year.
        dialog = openRank();
        assertEquals("Minh", ((EditText) dialog.findViewById(R.id.et_profile_name)).getText().toString());
        assertEquals("1990", ((EditText) dialog.findViewById(R.id.et_profile_year)).getText().toString());
        enter(dialog, "Minh Anh", "1991");
        // Saving keeps keyname, and the record under that key is overwritten rather than added:
        // one record, now with the new name.
        assertEquals(key, prefs().getString("keyname", ""));
        List<User> records = stored();
        assertEquals(1, records.size());
        assertEquals("Minh Anh", records.get(0).getName());
        assertEquals(Arrays.asList("Minh Anh"), listedNames());
    }
}
