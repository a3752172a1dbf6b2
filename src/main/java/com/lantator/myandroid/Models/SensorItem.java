/*
 * A plain holder with public fields and no logic; each value is exactly what the filler stored.
 */
package com.lantator.myandroid.Models;

/**
 * One row of the sensors list, filled by SensorsManagerActivity and shown by SensorsRvAdapter.
 */
public class SensorItem {
    public String name;
    public String vendor;
    public int version;
    public String typeLabel;
    public float powerMa;
    public float maxRange;
    public float resolution;
    public String reportingMode;
    public boolean wakeUp;
    public boolean dynamic;
}
