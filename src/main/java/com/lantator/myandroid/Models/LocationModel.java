/*
 * Holds two public strings for a place, an address name and a location value, each also reachable
 * through a getter and setter.
 */
package com.lantator.myandroid.Models;

public class LocationModel {
    public String AddressName;
    public String Location;

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

}
