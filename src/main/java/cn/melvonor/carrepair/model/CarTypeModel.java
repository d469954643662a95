/*
 * Holds one car brand's id, name, logo URL and first letter, and orders brands for the list
 * through compareTo.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;

/** A car brand of the brand list; sorts by first letter (case ignored), then by name. */
public class CarTypeModel implements Comparable<CarTypeModel>, Serializable {
    private String id;
    private String brandName;
    private String brandImageUrl;
    private String firstChar;

    @Override
    public int compareTo(CarTypeModel other) {
        // String.valueOf turns a null field into the text "null", so a brand without a letter
        // sorts as if its letter were "null" instead of throwing; "a" against "B" gives a negative
        // result, so "a" comes first.
        int byChar = String.valueOf(firstChar).compareToIgnoreCase(String.valueOf(other.firstChar));
        // On a tie in the letter, the names decide case-sensitively: "Bx" sorts before "By".
        return byChar != 0 ? byChar : String.valueOf(brandName).compareTo(String.valueOf(other.brandName));
    }

    public String getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public String getFirstChar() {
        return firstChar;
    }
}
