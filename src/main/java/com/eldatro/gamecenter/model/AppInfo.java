package com.eldatro.gamecenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A package installed on the device, posted to games/versions so the server can answer with the
 * games it knows among them. The id stays null for packages not matched to a game yet.
 */
public class AppInfo implements Serializable {
    @SerializedName("id")
    private Integer id;
    /**
     * The package name.
     */
    @SerializedName("slug")
    private String slug;
    /**
     * The installed versionCode.
     */
    @SerializedName("version")
    private int version;
    @SerializedName("version_name")
    private String versionName;
    /**
     * MD5 of the package's first signing certificate.
     */
    @SerializedName("sign_md5")
    private String signMD5;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getSignMD5() {
        return signMD5;
    }

    public void setSignMD5(String signMD5) {
        this.signMD5 = signMD5;
    }
}
