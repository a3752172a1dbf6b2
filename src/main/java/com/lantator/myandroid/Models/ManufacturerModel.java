/*
 * Holds three public strings for a device (name, model, manufacturer), each also reachable through
 * a getter and setter.
 */
package com.lantator.myandroid.Models;

public class ManufacturerModel {
    public String Name;
    public String Model;
    public String Manufacturer;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }
}
