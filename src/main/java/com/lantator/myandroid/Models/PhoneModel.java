/*
 * Holds one phone's identity and specifications as a plain serializable record, with each value
 * kept in a public field and mirrored by a getter and setter that read or write that field
 * directly. Because it implements Serializable, a whole instance can travel through a Bundle or
 * Intent extra. Specifications such as screen size, memory, battery and processor speed are kept
 * as text, so any units or formatting in them pass through unchanged and are never parsed here.
 */
package com.lantator.myandroid.Models;

import java.io.Serializable;

public class PhoneModel implements Serializable{

    /**
     * Numeric fields start at zero and string fields at null until a setter or direct assignment
     * fills them, so code reading the text values must allow for null.
     */
    public int id;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String Manufacturer;
    public String getManufacturer() { return Manufacturer; }
    public void setManufacturer(String Manufacturer) { this.Manufacturer = Manufacturer; }

    public String Model;
    public String getModel() { return Model; }
    public void setModel(String Model) { this.Model = Model; }

    public String Name;
    public String getName() { return Name; }
    public void setName(String Name) { this.Name = Name; }

    /**
     * Score is a float and sort an int; together with id these are the only numeric fields, so
     * they can be compared or ordered without parsing text.
     */
    public float score;
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score;}

    public int sort;
    public int getSort(){return sort;} public void setSort(int sort){this.sort=sort;}

    public String ScreenSize;
    public String getScreenSize() { return ScreenSize; }
    public void setScreenSize(String ScreenSize) { this.ScreenSize = ScreenSize; }

    public String ScreenDensity;
    public String getScreenDensity() { return ScreenDensity; }
    public void setScreenDensity(String ScreenDensity) { this.ScreenDensity = ScreenDensity; }

    public String Version;
    public String getVersion() { return Version; }
    public void setVersion(String Version) { this.Version = Version; }

    public String Memory;
    public String getMemory() { return Memory; }
    public void setMemory(String Memory) { this.Memory = Memory; }

    public String Ram;
    public String getRam() { return Ram; }
    public void setRam(String Ram) { this.Ram = Ram; }

    public String FrontCamera;
    public String getFrontCamera() { return FrontCamera; }
    public void setFrontCamera(String FrontCamera) { this.FrontCamera = FrontCamera; }

    public String BackCamera;
    public String getBackCamera() { return BackCamera; }
    public void setBackCamera(String BackCamera) { this.BackCamera = BackCamera; }

    public String Battery;
    public String getBattery() { return Battery; }
    public void setBattery(String Battery) { this.Battery = Battery; }

    public String ScreenDensitySize;
    public String getScreenDensitySize() { return ScreenDensitySize; }
    public void setScreenDensitySize(String ScreenDensitySize) { this.ScreenDensitySize = ScreenDensitySize; }

    public String ProcessorSpeed;
    public String getProcessorSpeed() {
        return ProcessorSpeed;
    }
    public void setProcessorSpeed(String ProcessorSpeed) { this.ProcessorSpeed = ProcessorSpeed; }

    public String Ppi;
    public String getPpi(){return Ppi;}
    public void setPpi(String Ppi){this.Ppi=Ppi;}

    public String NumberOfProcessor;
    public String getNumberOfProcessor(){return NumberOfProcessor;}
    public void setNumberOfProcessor(String NumberOfProcessor){this.NumberOfProcessor=NumberOfProcessor;}
}
