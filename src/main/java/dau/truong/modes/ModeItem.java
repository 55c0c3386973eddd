package dau.truong.modes;

/**
 * A position (vitri) in the list of opponents, 0 to 99.
 */
public class ModeItem {
    int vitri;

    public ModeItem(int vitri) {
        this.vitri = vitri;
    }

    public int getVitri() {
        return vitri;
    }

}
