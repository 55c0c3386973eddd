/*
 * Holds five values given all at once to the constructor, with a getter and a setter for each;
 * nothing is checked or derived, so callers get back exactly what they stored.
 */
package dau.truong.modes;

public class Balance {
    private int id;
    private int status;
    /**
     * Unlike id and status, these three fields have no private modifier, so code in
     * dau.truong.modes can change them without going through the setters.
     */
    int tienthat;
    String tienao;
    String tienao2;

    public Balance(int id, int status, int tienthat, String tienao, String tienao2) {
        this.id= id;
        this.status=status;
        this.tienthat=tienthat;
        this.tienao=tienao;
        this.tienao2=tienao2;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getTienao() {
        return tienao;
    }

    public String getTienao2() {
        return tienao2;
    }

    public int getTienthat() {
        return tienthat;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTienao(String tienao) {
        this.tienao = tienao;
    }

    public void setTienao2(String tienao2) {
        this.tienao2 = tienao2;
    }

    public void setTienthat(int tienthat) {
        this.tienthat = tienthat;
    }

}
