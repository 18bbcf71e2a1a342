/*
 * Serializable holder for two importance texts, importance_text_g and importance_text_e. Each is
 * read and set through plain accessors without checks, so either may be null.
 */
package com.welriro.dev6.ShantiSudhapark;

import java.io.Serializable;

public class DaySignificanceObject implements Serializable {

    String importance_text_g;
    String importance_text_e;


    public String getImportance_text_e() {
        return importance_text_e;
    }

    public void setImportance_text_e(String importance_text_e) {
        this.importance_text_e = importance_text_e;
    }

    public String getImportance_text_g() {
        return importance_text_g;
    }

    public void setImportance_text_g(String importance_text_g) {
        this.importance_text_g = importance_text_g;
    }
}
