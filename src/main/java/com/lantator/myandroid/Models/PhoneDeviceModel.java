/*
 * Holds one phone's full specification as a tree of plain data objects. The outer object carries
 * identity and naming fields plus one reference per specification group, and each group is a
 * static nested class made of fields, getters and setters. When bound by Gson, the two annotated
 * fields take the JSON keys _id and new, and the rest are matched by their own names. The outer
 * class and every nested class implement Serializable, so the whole tree can also go through Java
 * object serialization. No method computes or checks anything: each getter returns its field and
 * each setter overwrites it, so absent keys leave group references and strings null, primitive
 * numbers zero and primitive flags false.
 */
package com.lantator.myandroid.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only silences unused-member warnings from the compiler or IDE; it has no effect at run time.
 */
@SuppressWarnings("unused")
public class PhoneDeviceModel implements Serializable {
    /**
     * Gson fills this field from the JSON key _id, not id. The annotation value must match that
     * key exactly, or the id stays null. This class does not override equals, so two instances
     * with the same id are still unequal under equals and in hash-based collections.
     */
    @SerializedName("_id")
    private String id;
    /**
     * These string fields have no annotation, so under Gson's default naming each one is matched
     * by its exact Java name. A missing key or an explicit JSON null leaves the field null, and
     * the getter returns that null unchanged.
     */
    private String brand;
    private String image;
    private String model;
    private String name;
    private String shortName;
    /**
     * new is a reserved word in Java and cannot be a field name, so the field is called isNew and
     * the annotation maps it to the key new. Because it is a Boolean wrapper, it has three states:
     * true, false, or null when the key is absent.
     */
    @SerializedName("new")
    private Boolean isNew;
    /**
     * Each group is its own nested object in the JSON. If that object is missing, the reference
     * stays null, so a chain such as getScreen().getSize() throws a NullPointerException unless
     * the group is checked first.
     */
    private Screen screen;
    private Battery battery;
    private Camera camera;
    private Design design;
    private BasicHardware basicHardware;
    private Network network;
    private OperatingSystem operatingSystem;
    private WirelessConnections wirelessConnections;
    /**
     * The nested class named Properties shadows java.util.Properties everywhere in this file, so
     * that library type would need its fully qualified name here.
     */
    private Properties properties;
    private Multimedia multimedia;
    private BasicKnowledge basicKnowledge;
    private OtherConnections otherConnections;

    /**
     * Gson can create the object through this no-argument constructor and then write each field
     * directly by reflection, without calling the setters. The body is empty, so every field holds
     * its Java default until binding or a setter changes it.
     */
    public PhoneDeviceModel() {

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the wrapper itself, so a null from an absent key comes back as null. Writing boolean
     * b = getNew() unboxes the result and throws a NullPointerException when it is null.
     * Boolean.TRUE.equals(getNew()) instead gives false for both false and null.
     */
    public Boolean getNew() {
        return isNew;
    }

    /**
     * Accepts null, which puts the flag back into its unknown state rather than setting it to
     * false.
     */
    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    /**
     * Returns the stored Screen object itself, not a copy, so changes made through its setters are
     * seen by everyone who holds this PhoneDeviceModel.
     */
    public Screen getScreen() {
        return screen;
    }

    /**
     * Stores the caller's reference as is. Later changes to that Screen show through this object,
     * and passing null removes the group.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public Battery getBattery() {
        return battery;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public Design getDesign() {
        return design;
    }

    public void setDesign(Design design) {
        this.design = design;
    }

    public BasicHardware getBasicHardware() {
        return basicHardware;
    }

    public void setBasicHardware(BasicHardware basicHardware) {
        this.basicHardware = basicHardware;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(OperatingSystem operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public WirelessConnections getWirelessConnections() {
        return wirelessConnections;
    }

    public void setWirelessConnections(WirelessConnections wirelessConnections) {
        this.wirelessConnections = wirelessConnections;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public Multimedia getMultimedia() {
        return multimedia;
    }

    public void setMultimedia(Multimedia multimedia) {
        this.multimedia = multimedia;
    }

    public BasicKnowledge getBasicKnowledge() {
        return basicKnowledge;
    }

    public void setBasicKnowledge(BasicKnowledge basicKnowledge) {
        this.basicKnowledge = basicKnowledge;
    }

    public OtherConnections getOtherConnections() {
        return otherConnections;
    }

    public void setOtherConnections(OtherConnections otherConnections) {
        this.otherConnections = otherConnections;
    }

    /**
     * Returns whatever the _id key supplied. Nothing here checks it for null, emptiness or
     * uniqueness.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }


    // ================================================================
    //                          CLASS Screen
    // ================================================================
    public static class Screen implements Serializable {
        /**
         * Screen keeps its numeric specs as primitive doubles, so a value missing from the JSON
         * reads as 0.0 and cannot be told apart from a real zero. resolution is the only text
         * field and is kept exactly as received.
         */
        private double size;
        private String technology;
        private String resolution;
        private double pixelDensity;
        private double refreshRate;
        private double screenBodyRatio;

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public double getPixelDensity() {
            return pixelDensity;
        }

        public void setPixelDensity(double pixelDensity) {
            this.pixelDensity = pixelDensity;
        }

        public double getRefreshRate() {
            return refreshRate;
        }

        public void setRefreshRate(double refreshRate) {
            this.refreshRate = refreshRate;
        }

        public double getScreenBodyRatio() {
            return screenBodyRatio;
        }

        public void setScreenBodyRatio(double screenBodyRatio) {
            this.screenBodyRatio = screenBodyRatio;
        }

    }

    // ================================================================
    //                          CLASS Battery
    // ================================================================
    public static class Battery implements Serializable {
        /**
         * capacity and maxChargePower are doubles that default to 0.0. charge and technology are
         * free text, stored exactly as received and never parsed.
         */
        private double capacity;
        private String charge;
        private double maxChargePower;
        private String technology;
        /**
         * The three charging flags are primitive booleans, so an absent key reads as false. Here
         * false means either not supported or not provided, unlike the Boolean new flag in the
         * outer class, which can be null.
         */
        private boolean fastCharging;
        private boolean wirelessCharging;
        private boolean replaceableBattery;

        public double getCapacity() {
            return capacity;
        }

        public void setCapacity(double capacity) {
            this.capacity = capacity;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public double getMaxChargePower() {
            return maxChargePower;
        }

        public void setMaxChargePower(double maxChargePower) {
            this.maxChargePower = maxChargePower;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }

        public boolean isFastCharging() {
            return fastCharging;
        }

        public void setFastCharging(boolean fastCharging) {
            this.fastCharging = fastCharging;
        }

        public boolean isWirelessCharging() {
            return wirelessCharging;
        }

        public void setWirelessCharging(boolean wirelessCharging) {
            this.wirelessCharging = wirelessCharging;
        }

        public boolean isReplaceableBattery() {
            return replaceableBattery;
        }

        public void setReplaceableBattery(boolean replaceableBattery) {
            this.replaceableBattery = replaceableBattery;
        }
    }

    // ================================================================
    //                          CLASS Camera
    // ================================================================
    @SuppressWarnings({"unused", "RedundantSuppression", "AlibabaNamingShouldBeSpeak"})
    public static class Camera implements Serializable {
        // The main rear camera has no presence flag. Its resolution, aperture, fps and other
        // values are read directly, and any value left out reads as 0.0 or null.
        private double resolution;
        // ois is a primitive boolean, so it reads false when its key is missing.
        private boolean ois;
        private String flash;
        // Aperture values are strings rather than numbers, so they come back exactly as stored and
        // are never parsed or compared as numbers here.
        private String diaphragmAperture;
        private double focalLength;
        private double fps;
        private String videoRecordingResolution;
        private String properties;
        // Each additional rear camera follows the same four-field pattern: a flag, then
        // resolution, aperture and properties. Nothing ties the flag to its values, so a
        // resolution can be non-zero while the flag is false, or the other way round. A reader has
        // to choose which one to trust.
        private boolean secondRearCamera;
        private double secondRearCameraResolution;
        private String secondRearCameraDiaphragmAperture;
        private String secondRearCameraProperties;
        private boolean thirdRearCamera;
        private double thirdRearCameraResolution;
        private String thirdRearCameraDiaphragmAperture;
        private String thirdRearCameraProperties;
        private boolean fourthRearCamera;
        private double fourthRearCameraResolution;
        private String fourthRearCameraDiaphragmAperture;
        private String fourthRearCameraProperties;
        // The front camera also has no presence flag. Its fields follow the main camera's shape,
        // with fps kept as a double and the video recording resolution kept as text.
        private double frontCameraResolution;
        private String frontCameraVideoRecordingResolution;
        private double frontCameraFps;
        private String frontCameraDiaphragmAperture;
        private String frontCameraProperties;

        public double getResolution() {
            return resolution;
        }

        public void setResolution(double resolution) {
            this.resolution = resolution;
        }

        public boolean isOis() {
            return ois;
        }

        public void setOis(boolean ois) {
            this.ois = ois;
        }

        public String getFlash() {
            return flash;
        }

        public void setFlash(String flash) {
            this.flash = flash;
        }

        public String getDiaphragmAperture() {
            return diaphragmAperture;
        }

        public void setDiaphragmAperture(String diaphragmAperture) {
            this.diaphragmAperture = diaphragmAperture;
        }

        public double getFocalLength() {
            return focalLength;
        }

        public void setFocalLength(double focalLength) {
            this.focalLength = focalLength;
        }

        public double getFps() {
            return fps;
        }

        public void setFps(double fps) {
            this.fps = fps;
        }

        public String getVideoRecordingResolution() {
            return videoRecordingResolution;
        }

        public void setVideoRecordingResolution(String videoRecordingResolution) {
            this.videoRecordingResolution = videoRecordingResolution;
        }

        public String getProperties() {
            return properties;
        }

        public void setProperties(String properties) {
            this.properties = properties;
        }

        // Reports only the flag and never looks at secondRearCameraResolution, so true together
        // with a 0.0 resolution is possible.
        public boolean isSecondRearCamera() {
            return secondRearCamera;
        }

        public void setSecondRearCamera(boolean secondRearCamera) {
            this.secondRearCamera = secondRearCamera;
        }

        public double getSecondRearCameraResolution() {
            return secondRearCameraResolution;
        }

        public void setSecondRearCameraResolution(double secondRearCameraResolution) {
            this.secondRearCameraResolution = secondRearCameraResolution;
        }

        public String getSecondRearCameraDiaphragmAperture() {
            return secondRearCameraDiaphragmAperture;
        }

        public void setSecondRearCameraDiaphragmAperture(String secondRearCameraDiaphragmAperture) {
            this.secondRearCameraDiaphragmAperture = secondRearCameraDiaphragmAperture;
        }

        public String getSecondRearCameraProperties() {
            return secondRearCameraProperties;
        }

        public void setSecondRearCameraProperties(String secondRearCameraProperties) {
            this.secondRearCameraProperties = secondRearCameraProperties;
        }

        public boolean isThirdRearCamera() {
            return thirdRearCamera;
        }

        public void setThirdRearCamera(boolean thirdRearCamera) {
            this.thirdRearCamera = thirdRearCamera;
        }

        public double getThirdRearCameraResolution() {
            return thirdRearCameraResolution;
        }

        public void setThirdRearCameraResolution(double thirdRearCameraResolution) {
            this.thirdRearCameraResolution = thirdRearCameraResolution;
        }

        public String getThirdRearCameraDiaphragmAperture() {
            return thirdRearCameraDiaphragmAperture;
        }

        public void setThirdRearCameraDiaphragmAperture(String thirdRearCameraDiaphragmAperture) {
            this.thirdRearCameraDiaphragmAperture = thirdRearCameraDiaphragmAperture;
        }

        public String getThirdRearCameraProperties() {
            return thirdRearCameraProperties;
        }

        public void setThirdRearCameraProperties(String thirdRearCameraProperties) {
            this.thirdRearCameraProperties = thirdRearCameraProperties;
        }

        public boolean isFourthRearCamera() {
            return fourthRearCamera;
        }

        public void setFourthRearCamera(boolean fourthRearCamera) {
            this.fourthRearCamera = fourthRearCamera;
        }

        public double getFourthRearCameraResolution() {
            return fourthRearCameraResolution;
        }

        public void setFourthRearCameraResolution(double fourthRearCameraResolution) {
            this.fourthRearCameraResolution = fourthRearCameraResolution;
        }

        public String getFourthRearCameraDiaphragmAperture() {
            return fourthRearCameraDiaphragmAperture;
        }

        public void setFourthRearCameraDiaphragmAperture(String fourthRearCameraDiaphragmAperture) {
            this.fourthRearCameraDiaphragmAperture = fourthRearCameraDiaphragmAperture;
        }

        public String getFourthRearCameraProperties() {
            return fourthRearCameraProperties;
        }

        public void setFourthRearCameraProperties(String fourthRearCameraProperties) {
            this.fourthRearCameraProperties = fourthRearCameraProperties;
        }

        public double getFrontCameraResolution() {
            return frontCameraResolution;
        }

        public void setFrontCameraResolution(double frontCameraResolution) {
            this.frontCameraResolution = frontCameraResolution;
        }

        public String getFrontCameraVideoRecordingResolution() {
            return frontCameraVideoRecordingResolution;
        }

        public void setFrontCameraVideoRecordingResolution(String frontCameraVideoRecordingResolution) {
            this.frontCameraVideoRecordingResolution = frontCameraVideoRecordingResolution;
        }

        public double getFrontCameraFps() {
            return frontCameraFps;
        }

        public void setFrontCameraFps(double frontCameraFps) {
            this.frontCameraFps = frontCameraFps;
        }

        public String getFrontCameraDiaphragmAperture() {
            return frontCameraDiaphragmAperture;
        }

        public void setFrontCameraDiaphragmAperture(String frontCameraDiaphragmAperture) {
            this.frontCameraDiaphragmAperture = frontCameraDiaphragmAperture;
        }

        public String getFrontCameraProperties() {
            return frontCameraProperties;
        }

        public void setFrontCameraProperties(String frontCameraProperties) {
            this.frontCameraProperties = frontCameraProperties;
        }
    }

    // ================================================================
    //                          CLASS Design
    // ================================================================
    @SuppressWarnings("RedundantSuppression")
    public static class Design implements Serializable {
        /**
         * size, width and thickness are floats while weight is a double. A float keeps about seven
         * significant digits, so 8.25 is stored exactly but 7.1 becomes the nearest float. That
         * value prints as 7.1 from the float, but widens to 7.099999904632568 when promoted to
         * double.
         */
        private float size;

        private float width;
        private float thickness;
        private double weight;
        private String coverMaterial;
        private String frameMaterial;

        /**
         * An empty constructor for reflective creation. The float fields start at 0.0f, weight at
         * 0.0 and the two material strings at null.
         */
        public Design() {
        }

        public float getSize() {
            return size;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getThickness() {
            return thickness;
        }

        public void setThickness(float thickness) {
            this.thickness = thickness;
        }

        /**
         * Returns the double unchanged. Any arithmetic that mixes it with the float size fields
         * promotes those floats to double first, with the widening shown above.
         */
        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public String getCoverMaterial() {
            return coverMaterial;
        }

        public void setCoverMaterial(String coverMaterial) {
            this.coverMaterial = coverMaterial;
        }

        public String getFrameMaterial() {
            return frameMaterial;
        }

        public void setFrameMaterial(String frameMaterial) {
            this.frameMaterial = frameMaterial;
        }
    }

    // ================================================================
    //                          CLASS BasicHardware
    // ================================================================
    @SuppressWarnings("RedundantSuppression")
    public static class BasicHardware implements Serializable {
        /**
         * anTuTuScore and processorArchitecture are ints, so Gson needs a whole number that fits
         * in 32 bits. A JSON value such as 12.5, or a score above 2147483647, cannot be read as an
         * int, and the whole parse fails with an exception instead of clipping the value.
         */
        private int anTuTuScore;
        private int processorArchitecture;
        /**
         * anTuTuVersion and chipset are free text and are kept exactly as received.
         */
        private String anTuTuVersion;
        private String chipset;
        private double cpuFrequency;
        /**
         * cpuCore is a double, so a JSON 8 is held as 8.0 and String.valueOf(getCpuCore()) gives
         * 8.0 rather than 8. An (int) cast drops the fraction when a whole number is needed.
         */
        private double cpuCore;
        private double gpuFrequency;
        /**
         * ram and internalStorage are plain doubles with no unit attached, so whatever scale the
         * JSON uses is kept as is. Their type fields are separate strings.
         */
        private double ram;
        private String ramType;
        private double internalStorage;
        private String internalStorageType;
        /**
         * memoryCardSupport is a primitive flag that reads false when absent.
         */
        private boolean memoryCardSupport;

        public BasicHardware() {
        }

        public String getAnTuTuVersion() {
            return anTuTuVersion;
        }

        public void setAnTuTuVersion(String anTuTuVersion) {
            this.anTuTuVersion = anTuTuVersion;
        }

        public String getChipset() {
            return chipset;
        }

        public void setChipset(String chipset) {
            this.chipset = chipset;
        }

        public double getCpuFrequency() {
            return cpuFrequency;
        }

        public void setCpuFrequency(double cpuFrequency) {
            this.cpuFrequency = cpuFrequency;
        }

        public double getCpuCore() {
            return cpuCore;
        }

        public void setCpuCore(double cpuCore) {
            this.cpuCore = cpuCore;
        }

        public double getGpuFrequency() {
            return gpuFrequency;
        }

        public void setGpuFrequency(double gpuFrequency) {
            this.gpuFrequency = gpuFrequency;
        }

        public double getRam() {
            return ram;
        }

        public void setRam(double ram) {
            this.ram = ram;
        }

        public String getRamType() {
            return ramType;
        }

        public void setRamType(String ramType) {
            this.ramType = ramType;
        }

        public double getInternalStorage() {
            return internalStorage;
        }

        public void setInternalStorage(double internalStorage) {
            this.internalStorage = internalStorage;
        }

        public String getInternalStorageType() {
            return internalStorageType;
        }

        public void setInternalStorageType(String internalStorageType) {
            this.internalStorageType = internalStorageType;
        }

        public boolean isMemoryCardSupport() {
            return memoryCardSupport;
        }

        public void setMemoryCardSupport(boolean memoryCardSupport) {
            this.memoryCardSupport = memoryCardSupport;
        }

        /**
         * Returns the int as bound. A score missing from the JSON reads as 0.
         */
        public int getAnTuTuScore() {
            return anTuTuScore;
        }

        public void setAnTuTuScore(int anTuTuScore) {
            this.anTuTuScore = anTuTuScore;
        }

        public int getProcessorArchitecture() {
            return processorArchitecture;
        }

        public void setProcessorArchitecture(int processorArchitecture) {
            this.processorArchitecture = processorArchitecture;
        }
    }

    // ================================================================
    //                          CLASS Network
    // ================================================================
    @SuppressWarnings("RedundantSuppression")
    public static class Network implements Serializable {
        /**
         * Each network generation is a primitive boolean flag. Every generation from threeG on
         * also has a download double and an upload double, while twoG has no speed fields. Missing
         * flags read false and missing speeds read 0.0.
         */
        private boolean twoG;

        private boolean threeG;
        private double threeGDownload;
        private double threeGUpload;

        /**
         * The flag and its two speeds are stored independently, so setFourG(false) leaves
         * fourGDownload and fourGUpload with the values they already had.
         */
        private boolean fourG;
        private double fourGDownload;
        private double fourGUpload;

        private boolean halfFourG;
        private double halfFourGDownload;
        private double halfFourGUpload;

        private boolean fiveG;
        private double fiveGDownload;
        private double fiveGUpload;


        public Network() {
        }

        public boolean isTwoG() {
            return twoG;
        }

        public void setTwoG(boolean twoG) {
            this.twoG = twoG;
        }

        public boolean isThreeG() {
            return threeG;
        }

        public void setThreeG(boolean threeG) {
            this.threeG = threeG;
        }

        public double getThreeGDownload() {
            return threeGDownload;
        }

        public void setThreeGDownload(double threeGDownload) {
            this.threeGDownload = threeGDownload;
        }

        public double getThreeGUpload() {
            return threeGUpload;
        }

        public void setThreeGUpload(double threeGUpload) {
            this.threeGUpload = threeGUpload;
        }

        public boolean isFourG() {
            return fourG;
        }

        public void setFourG(boolean fourG) {
            this.fourG = fourG;
        }

        public double getFourGDownload() {
            return fourGDownload;
        }

        public void setFourGDownload(double fourGDownload) {
            this.fourGDownload = fourGDownload;
        }

        public double getFourGUpload() {
            return fourGUpload;
        }

        public void setFourGUpload(double fourGUpload) {
            this.fourGUpload = fourGUpload;
        }

        public boolean isHalfFourG() {
            return halfFourG;
        }

        public void setHalfFourG(boolean halfFourG) {
            this.halfFourG = halfFourG;
        }

        public double getHalfFourGDownload() {
            return halfFourGDownload;
        }

        public void setHalfFourGDownload(double halfFourGDownload) {
            this.halfFourGDownload = halfFourGDownload;
        }

        public double getHalfFourGUpload() {
            return halfFourGUpload;
        }

        public void setHalfFourGUpload(double halfFourGUpload) {
            this.halfFourGUpload = halfFourGUpload;
        }

        /**
         * Reads only the flag. fiveGDownload and fiveGUpload keep their own values whatever this
         * returns.
         */
        public boolean isFiveG() {
            return fiveG;
        }

        public void setFiveG(boolean fiveG) {
            this.fiveG = fiveG;
        }

        public double getFiveGDownload() {
            return fiveGDownload;
        }

        public void setFiveGDownload(double fiveGDownload) {
            this.fiveGDownload = fiveGDownload;
        }

        public double getFiveGUpload() {
            return fiveGUpload;
        }

        public void setFiveGUpload(double fiveGUpload) {
            this.fiveGUpload = fiveGUpload;
        }
    }

    // ================================================================
    //                          CLASS OperatingSystem
    // ================================================================
    @SuppressWarnings("RedundantSuppression")
    public static class OperatingSystem implements Serializable {
        /**
         * osVersion is a double, so a version of 13 reads back as 13.0 and 12.1 as 12.1. A version
         * with two dots has no double form and makes Gson's parse fail. userInterfaceVersion is a
         * string and accepts any text.
         */
        private String os;
        private double osVersion;
        private String userInterface;
        private String userInterfaceVersion;

        public OperatingSystem() {
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public double getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(double osVersion) {
            this.osVersion = osVersion;
        }

        public String getUserInterface() {
            return userInterface;
        }

        public void setUserInterface(String userInterface) {
            this.userInterface = userInterface;
        }

        /**
         * Returns the version text as stored, with no numeric conversion, so it keeps forms that
         * osVersion cannot hold.
         */
        public String getUserInterfaceVersion() {
            return userInterfaceVersion;
        }

        public void setUserInterfaceVersion(String userInterfaceVersion) {
            this.userInterfaceVersion = userInterfaceVersion;
        }
    }

    // ================================================================
    //                          CLASS WirelessConnections
    // ================================================================
    public static class WirelessConnections implements Serializable {
        /**
         * bluetoothVersion is a double, so 5 and 5.0 in the JSON give the same value and both
         * print as 5.0. wifiChannels and navigationProperties are strings kept exactly as
         * received, and nfc and infrared read false when absent.
         */
        private String wifiChannels;
        private boolean nfc;
        private boolean infrared;
        private double bluetoothVersion;
        private String navigationProperties;

        public WirelessConnections() {
        }

        public String getWifiChannels() {
            return wifiChannels;
        }

        public void setWifiChannels(String wifiChannels) {
            this.wifiChannels = wifiChannels;
        }

        public boolean isNfc() {
            return nfc;
        }

        public void setNfc(boolean nfc) {
            this.nfc = nfc;
        }

        public boolean isInfrared() {
            return infrared;
        }

        public void setInfrared(boolean infrared) {
            this.infrared = infrared;
        }

        public double getBluetoothVersion() {
            return bluetoothVersion;
        }

        public void setBluetoothVersion(double bluetoothVersion) {
            this.bluetoothVersion = bluetoothVersion;
        }

        public String getNavigationProperties() {
            return navigationProperties;
        }

        public void setNavigationProperties(String navigationProperties) {
            this.navigationProperties = navigationProperties;
        }
    }

    // ================================================================
    //                          CLASS Properties
    // ================================================================
    @SuppressWarnings("RedundantSuppression")
    public static class Properties implements Serializable {
        /**
         * Each resistance flag has a separate level string. Nothing links the two, so a level can
         * be present while its flag is false, and a missing level is null.
         */
        private boolean waterResistance;
        private String waterResistanceLevel;
        private boolean dustResistance;
        private String dustResistanceLevel;

        /**
         * fingerprintReader, videoChat and led are primitive flags that read false when absent.
         * sensors is a single string rather than a list, so any splitting into individual sensors
         * is left to whoever reads it.
         */
        private boolean fingerprintReader;
        private boolean videoChat;
        private String sensors;
        private boolean led;
        /**
         * sarValueHead and sarValueBody default to 0.0 when absent, which looks the same as a
         * stored zero.
         */
        private double sarValueHead;
        private double sarValueBody;


        public Properties() {
        }

        public boolean isWaterResistance() {
            return waterResistance;
        }

        public void setWaterResistance(boolean waterResistance) {
            this.waterResistance = waterResistance;
        }

        public String getWaterResistanceLevel() {
            return waterResistanceLevel;
        }

        public void setWaterResistanceLevel(String waterResistanceLevel) {
            this.waterResistanceLevel = waterResistanceLevel;
        }

        public boolean isDustResistance() {
            return dustResistance;
        }

        public void setDustResistance(boolean dustResistance) {
            this.dustResistance = dustResistance;
        }

        public String getDustResistanceLevel() {
            return dustResistanceLevel;
        }

        public void setDustResistanceLevel(String dustResistanceLevel) {
            this.dustResistanceLevel = dustResistanceLevel;
        }

        public boolean isFingerprintReader() {
            return fingerprintReader;
        }

        public void setFingerprintReader(boolean fingerprintReader) {
            this.fingerprintReader = fingerprintReader;
        }

        public boolean isVideoChat() {
            return videoChat;
        }

        public void setVideoChat(boolean videoChat) {
            this.videoChat = videoChat;
        }

        public String getSensors() {
            return sensors;
        }

        public void setSensors(String sensors) {
            this.sensors = sensors;
        }

        public boolean isLed() {
            return led;
        }

        public void setLed(boolean led) {
            this.led = led;
        }

        public double getSarValueHead() {
            return sarValueHead;
        }

        public void setSarValueHead(double sarValueHead) {
            this.sarValueHead = sarValueHead;
        }

        public double getSarValueBody() {
            return sarValueBody;
        }

        public void setSarValueBody(double sarValueBody) {
            this.sarValueBody = sarValueBody;
        }
    }

    // ================================================================
    //                          CLASS Multimedia
    // ================================================================
    public static class Multimedia implements Serializable {
        /**
         * audioOutput is free text. radio is a primitive flag that reads false when its key is
         * missing.
         */
        private String audioOutput;
        private boolean radio;

        public Multimedia() {
        }

        public boolean isRadio() {
            return radio;
        }

        public void setRadio(boolean radio) {
            this.radio = radio;
        }

        public String getAudioOutput() {
            return audioOutput;
        }

        public void setAudioOutput(String audioOutput) {
            this.audioOutput = audioOutput;
        }
    }

    // ================================================================
    //                          CLASS BasicKnowledge
    // ================================================================
    @SuppressWarnings("unused")
    public static class BasicKnowledge implements Serializable {
        /**
         * BasicKnowledge has only getters, so code outside PhoneDeviceModel can read these values
         * but not change them. They are filled only by reflective binding such as Gson, or by Java
         * deserialization. The years are ints that read 0 when absent. announcementMonth is a
         * string, so a JSON month given as the number 3 arrives as the text 3.
         */
        private int announcementYear;
        private int releaseYear;
        private String announcementMonth;
        private String series;
        private String subSeries;


        /**
         * The constructor sets nothing, and the class has no setters. An instance built with new
         * BasicKnowledge() therefore keeps 0 and null in every field for its whole life.
         */
        public BasicKnowledge() {
        }

        public int getAnnouncementYear() {
            return announcementYear;
        }

        public int getReleaseYear() {
            return releaseYear;
        }

        /**
         * Returns the month text as received. It is not validated or converted to a number.
         */
        public String getAnnouncementMonth() {
            return announcementMonth;
        }

        public String getSeries() {
            return series;
        }

        public String getSubSeries() {
            return subSeries;
        }
    }

    // ================================================================
    //                          CLASS OtherConnections
    // ================================================================
    @SuppressWarnings("unused")
    public static class OtherConnections implements Serializable {
        /**
         * Only dualLineFeature has a setter. usbVersion, usbType, lineCount and sim cannot be
         * changed by code outside PhoneDeviceModel except through reflective binding or
         * deserialization. usbVersion is a string, so a JSON 3.2 arrives as the text 3.2 rather
         * than a number.
         */
        private String usbVersion;
        private String usbType;
        private String dualLineFeature;
        /**
         * lineCount is an int that reads 0 when absent. Like the other ints in this model, it
         * rejects fractional JSON values such as 1.5 and makes the parse fail.
         */
        private int lineCount;
        private String sim;

        public OtherConnections() {
        }

        /**
         * Returns the value most recently bound or set. setDualLineFeature is the only way callers
         * can change anything in this group.
         */
        public String getDualLineFeature() {
            return dualLineFeature;
        }

        public void setDualLineFeature(String dualLineFeature) {
            this.dualLineFeature = dualLineFeature;
        }

        public String getUsbVersion() {
            return usbVersion;
        }

        public String getUsbType() {
            return usbType;
        }

        public int getLineCount() {
            return lineCount;
        }

        /**
         * Returns the SIM text as stored. Like the other read-only fields here, it is null when
         * the key was missing.
         */
        public String getSim() {
            return sim;
        }
    }

}
