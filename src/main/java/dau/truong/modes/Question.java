/*
 * Builds a fixed question record whose text and values the constructor picks from a language code
 * and a hardness flag, then exposes every field through getters and setters. Only the vi_vn code
 * gets its own values; en_gb and every other code reach branches that set identical values. The
 * hardness flag changes only QUESTION, never LEVEL, A, B, C, T or MC.
 */
package dau.truong.modes;

public class Question {
    /**
     * Field initializers are only defaults; the constructor overwrites all of them except ID and
     * SOUNDQUESTION, which stay "2" until their setters are called.
     */
    String QUESTION="";
    int LEVEL=1;
    String A="";
    String B="";
    String C="";
    int T=1;
    String MC="";
    String ID="2";
    String SOUNDQUESTION="2";
    /**
     * languageCode must not be null, because equals is called on it. isHard must not be null
     * either, because comparing it with true unboxes it.
     */
    public Question(Boolean isHard, String languageCode) {
        // Example: new Question(false, "vi_vn") yields the Vietnamese question text, LEVEL 0, A
        // "Thailand", B "Myanmar", C "Malaysia", T 2 and MC "tt"; a code such as "fr_fr" yields
        // the same values as "en_gb".
        if(languageCode.equals("vi_vn")){
            if(isHard==true){
                QUESTION="F\u1eb2Q\u1eaf \u0102\u1eb0u rP\u1ed6\u0102 \u1ed9u\u1ed4 \u1eab \u1ed6\u00f9\u01a0 \u1eecu\u1eb2 xa\u1eb3 \u1eb6\u1eb0A\u1ee8 \u0102\u1eb0\u00fa\u1ee8 E\u00d9\u1eb0 \u1ec1\u1ed6 rS ?";
            }
            else{
                QUESTION="Qu\u1ed1c gia \u0110\u00f4ng Nam \u00c1 n\u00e0o sau \u0111\u00e2y ti\u1ebfp gi\u00e1p v\u1edbi \u1ea4n \u0110\u1ed9 ?";
            }
            LEVEL=0;
            A="Thailand";
            B="Myanmar";
            C="Malaysia";
            T=2;
            MC="tt";
        }
        else if(languageCode.equals("en_gb")){
            if(isHard==true){
                QUESTION="I\u1eaey )y\u1ed8\u0102\u1eb0u\u1ed6 u\u1ef0\u1eb6\u1eb0\u1eec\u1eb6 my\u1ef0\u0102\u00fd \u1eb1u\u1eec \u1eb6\u1eaey \u1eaf\u1ef0yu\u1eb6\u01a0\u1ef0 \u01a0\u00c3 \u1eb1\u1eae\u1eb0\u1eaf\u1eae \u1eb1y\u1ed8\u1ed8-\u1ed2\u1ed6\u01a0\u1eb1\u1ed6 \u1eafu\u1ef0\u1eb6\u01a0\u01a0\u1ed6 \u1eaf\u1eaeu\u1ef0u\u1eaf\u1eb6y\u1ef0?";
            }
            else{
                QUESTION="The Belgian artist Herg\u00e9 was the creator of which well-known cartoon character?";
            }
            LEVEL=1;
            A="Asterix";
            B="Papa Smurf";
            C="Tintin";
            T=3;
            MC="bs";
        }
        else{
            if(isHard==true){
                QUESTION="I\u1eaey )y\u1ed8\u0102\u1eb0u\u1ed6 u\u1ef0\u1eb6\u1eb0\u1eec\u1eb6 my\u1ef0\u0102\u00fd \u1eb1u\u1eec \u1eb6\u1eaey \u1eaf\u1ef0yu\u1eb6\u01a0\u1ef0 \u01a0\u00c3 \u1eb1\u1eae\u1eb0\u1eaf\u1eae \u1eb1y\u1ed8\u1ed8-\u1ed2\u1ed6\u01a0\u1eb1\u1ed6 \u1eafu\u1ef0\u1eb6\u01a0\u01a0\u1ed6 \u1eaf\u1eaeu\u1ef0u\u1eaf\u1eb6y\u1ef0?";
            }
            else{
                QUESTION="The Belgian artist Herg\u00e9 was the creator of which well-known cartoon character?";
            }
            LEVEL=1;
            A="Asterix";
            B="Papa Smurf";
            C="Tintin";
            T=3;
            MC="bs";
        }
    }

    public String getA() {
        return A;
    }

    public String getB() {
        return B;
    }

    public String getC() {
        return C;
    }

    public String getID() {
        return ID;
    }

    public int getLEVEL() {
        return LEVEL;
    }

    public String getMC() {
        return MC;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public String getSOUNDQUESTION() {
        return SOUNDQUESTION;
    }

    public int getT() {
        return T;
    }

    public void setA(String a) {
        A = a;
    }

    public void setB(String b) {
        B = b;
    }

    public void setC(String c) {
        C = c;
    }

    public void setID(String id) {
        ID = id;
    }

    public void setLEVEL(int level) {
        LEVEL = level;
    }

    public void setMC(String mc) {
        MC = mc;
    }

    public void setQUESTION(String question) {
        QUESTION = question;
    }

    public void setSOUNDQUESTION(String soundqs) {
        SOUNDQUESTION = soundqs;
    }

    public void setT(int t) { T = t; }

}
