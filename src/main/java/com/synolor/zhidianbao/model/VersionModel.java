/*
 * Holds a current and a new version string, and prints both in toString for logging.
 */
package com.synolor.zhidianbao.model;

/**
 * 终端固件版本
 */
public class VersionModel {
    private String currentVersion;
    private String newVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example
        // VersionModel{currentVersion='1.0', newVersion='null'}.
        return "VersionModel{" +
                "currentVersion='" + currentVersion + '\'' +
                ", newVersion='" + newVersion + '\'' +
                '}';
    }
}
