/*
 * Holds six user values with a getter and a setter for each; the full constructor sets every
 * field, while the no-argument one gives empty strings and zeros.
 */
package dau.truong.modes;

import androidx.annotation.Keep;

@Keep
public class User {
    String key;
    String name;
    int level;
    int review1;
    int numbermax;
    public String yearBird;

    public User(String key, String name, int level, int review1, String yearBird,int numbermax) {
        this.key=key;
        this.name=name;
        this.level=level;
        this.review1=review1;
        this.yearBird=yearBird;
        this.numbermax=numbermax;
    }

    /**
     * yearBird is not assigned here, so it stays null rather than empty; callers of getYearBird
     * must allow for that.
     */
    public User() {
        key="";
        name="";
        level=0;
        review1=0;
        numbermax=0;
    }

    public String getKey() {
        return key;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getNumbermax() {
        return numbermax;
    }

    /**
     * Reads review1; bean-style accessors expose this value under the name review, not review1.
     */
    public int getReview() {
        return review1;
    }

    public String getYearBird() {
        return yearBird;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbermax(int numbermax) {
        this.numbermax = numbermax;
    }

    public void setReview(int review) {
        this.review1 = review;
    }

    public void setYearBird(String yearBird) {
        this.yearBird = yearBird;
    }
}
