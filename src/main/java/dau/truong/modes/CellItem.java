package dau.truong.modes;

/**
 * One of the 20 cells of the ladder. status 1 is still lit, 0 is used up.
 */
public class CellItem {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
