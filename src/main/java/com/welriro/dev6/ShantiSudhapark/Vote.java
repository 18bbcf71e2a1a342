/*
 * Gson model of one table's vote count, read from the JSON keys "table_number" and "votes".
 */
package com.welriro.dev6.ShantiSudhapark;

import com.google.gson.annotations.SerializedName;

public class Vote {

    @SerializedName("table_number")
    String tableNumber;

    @SerializedName("votes")
    int numberOfVotes;

    public Vote(String tableNumber, int numberOfVotes) {
        this.tableNumber = tableNumber;
        this.numberOfVotes = numberOfVotes;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public int getNumberOfVotes() {
        return numberOfVotes;
    }

    public void setNumberOfVotes(int numberOfVotes) {
        this.numberOfVotes = numberOfVotes;
    }

    @Override
    public String toString() {
        // Produces, for example, "Table no. 5 has got 3 votes." followed by two line breaks, so
        // joined entries are separated by a blank line.
        return "Table no. "+tableNumber+" has got "+numberOfVotes+" votes.\n\n";
    }
}
