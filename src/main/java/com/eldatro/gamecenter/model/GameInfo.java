package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A game (or another downloadable package when bGame is false) as the server describes it, plus
 * the local download and install state kept in the database.
 */
public class GameInfo implements IItem, Serializable {
    /** Progress value of a finished download. */
    private static final int LOAD_COMPLETE = 100;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * The package name.
     */
    @SerializedName("slug")
    private String slug;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("md5hash")
    private String md5hash;
    /**
     * Package size in bytes.
     */
    @SerializedName("size")
    private long size;
    @SerializedName("rating")
    private float rating;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * Identifies packages that are not games; their downloads are keyed by it.
     */
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("last_modified")
    private long lastModified;
    /**
     * MD5 of the signing certificate the server knows for this game.
     */
    @SerializedName("sig_md5")
    private String sigMD5;
    /**
     * Pushed to the user rather than picked.
     */
    @SerializedName("push_game")
    private boolean pushGame;
    /**
     * A newer version than the installed one is available.
     */
    @SerializedName("upgrade")
    private boolean upGrade;

    // Local state

    /**
     * False for packages that are not games; those are keyed by category id.
     */
    private boolean bGame = true;

    /**
     * 1 when installed on the device, 0 otherwise.
     */
    private int isInstalled;
    /**
     * Download progress in percent, 100 when the package is complete.
     */
    private int loadProgress;
    /**
     * An upgrade download is running or done but not installed yet.
     */
    private boolean upGrading;
    /**
     * MD5 of the installed package's certificate, looked up once.
     */
    private String sigMD5Local;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5hash() {
        return md5hash;
    }

    public void setMd5hash(String md5hash) {
        this.md5hash = md5hash;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getSigMD5() {
        return sigMD5;
    }

    public void setSigMD5(String sigMD5) {
        this.sigMD5 = sigMD5;
    }

    public boolean getPushGame() {
        return pushGame;
    }

    public void setPushGame(boolean pushGame) {
        this.pushGame = pushGame;
    }

    public boolean isUpGrade() {
        return upGrade;
    }

    public void setUpGrade(boolean upGrade) {
        this.upGrade = upGrade;
    }

    public boolean isbGame() {
        return bGame;
    }

    public void setbGame(boolean bGame) {
        this.bGame = bGame;
    }

    public int getIsInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(int isInstalled) {
        this.isInstalled = isInstalled;
    }

    public boolean isInstalled() {
        return isInstalled != 0;
    }

    public int getLoadProgress() {
        return loadProgress;
    }

    public void setLoadProgress(int loadProgress) {
        this.loadProgress = loadProgress;
    }

    public boolean isDownloadDone() {
        return loadProgress == LOAD_COMPLETE;
    }

    public boolean isUpGrading() {
        return upGrading;
    }

    public void setUpGrading(boolean upGrading) {
        this.upGrading = upGrading;
    }

    public String getSigMD5Local() {
        return sigMD5Local;
    }

    public void setSigMD5Local(String sigMD5Local) {
        this.sigMD5Local = sigMD5Local;
    }

    @Override
    public String toString() {
        return "GameInfo[id=" + id + ", slug=" + slug + ", name=" + name + ", versionCode="
                + versionCode + ", progress=" + loadProgress + "]";
    }
}
