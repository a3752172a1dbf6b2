/*
 * Pairs a name string with a value string for a single detail row; both are public fields with
 * getters and setters.
 */
package com.lantator.myandroid.Models;

public class PhoneDetailModel {
    public String Name;
    public String Value;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
