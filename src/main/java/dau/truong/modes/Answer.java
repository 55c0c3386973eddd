package dau.truong.modes;

/**
 * One of the 100 opponents. status 1 is still in the game, 0 is eliminated in the current round
 * and 3 is out from an earlier round. gioi_tinh is 0 or 1 and picks the opponent's picture.
 */
public class Answer {
    private int id;
    private int status;
    int gioi_tinh;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getGioi_tinh() {
        return gioi_tinh;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGioi_tinh(int gioi_tinh) {
        this.gioi_tinh = gioi_tinh;
    }

}
