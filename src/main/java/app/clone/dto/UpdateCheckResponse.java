/*
 * Describes the answer to an update check. It holds whether an update exists and whether it is
 * forced, the latest and current version names and codes, update and download links, file size,
 * release notes and minimum platform requirements. It also holds a beta flag, a release time, a
 * support link and a message. Gson's SerializedName fixes the JSON keys of downloadUrl and
 * updateUrl to their current spelling, so renaming either field keeps its wire name. equals,
 * hashCode and toString each cover all sixteen fields in one fixed order, starting with the two
 * primitive flags.
 */
package app.clone.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateCheckResponse {
    private String currentVersion;
    private Integer currentVersionCode;
    /**
     * The annotation pins the JSON key to the exact text downloadUrl, independent of the Java
     * field name.
     */
    @SerializedName("downloadUrl")
    private String downloadUrl;

    /**
     * Kept as text, so any unit or formatting comes straight from the payload; nothing here parses
     * it.
     */
    private String fileSize;
    private boolean forceUpdate;
    /**
     * Boxed Boolean, unlike the two primitive flags, so a missing value stays null rather than
     * becoming false. equals and hashCode treat null, true and false as three distinct states.
     */
    private Boolean isBeta;
    private String latestVersion;
    private Integer latestVersionCode;
    private String message;
    private Integer minAndroidSdk;
    private String minAndroidVersion;
    private String releaseNotes;
    /**
     * Boxed Long; its hash is Long.hashCode, the high and low 32 bits XORed together, with null
     * counted as 0.
     */
    private Long releasedAt;
    private String supportUrl;
    /**
     * A primitive flag defaults to false when it is never assigned, so an absent value reads as no
     * update available.
     */
    private boolean updateAvailable;

    @SerializedName("updateUrl")
    private String updateUrl;

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public final String getLatestVersion() {
        return this.latestVersion;
    }

    /**
     * Null when no version code is present, so a caller comparing it with an installed code must
     * handle that case before unboxing.
     */
    public final Integer getLatestVersionCode() {
        return this.latestVersionCode;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateCheckResponse)) {
            return false;
        }
        UpdateCheckResponse updateCheckResponse = (UpdateCheckResponse) other;
        // Both primitive flags are compared first, then the fourteen reference fields through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (this.updateAvailable != updateCheckResponse.updateAvailable) {
            return false;
        }
        if (this.forceUpdate != updateCheckResponse.forceUpdate) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latestVersion, updateCheckResponse.latestVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latestVersionCode, updateCheckResponse.latestVersionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentVersion, updateCheckResponse.currentVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentVersionCode, updateCheckResponse.currentVersionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateUrl, updateCheckResponse.updateUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadUrl, updateCheckResponse.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileSize, updateCheckResponse.fileSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseNotes, updateCheckResponse.releaseNotes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minAndroidSdk, updateCheckResponse.minAndroidSdk)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minAndroidVersion, updateCheckResponse.minAndroidVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isBeta, updateCheckResponse.isBeta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releasedAt, updateCheckResponse.releasedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.supportUrl, updateCheckResponse.supportUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, updateCheckResponse.message)) {
            return false;
        }
        return true;
    }

    public final String getSupportUrl() {
        return this.supportUrl;
    }

    public final boolean isUpdateAvailable() {
        return this.updateAvailable;
    }

    public final String getUpdateUrl() {
        return this.updateUrl;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the hash codes of true and false
        int flagsHash = (((this.updateAvailable ? 1231 : 1237) * 31) + (this.forceUpdate ? 1231 : 1237)) * 31;
        // With updateAvailable true and forceUpdate false, flagsHash is (1231*31+1237)*31 =
        // 39398*31 = 1221338 before latestVersion is added.
        String latestVersion = this.latestVersion;
        // lastHash holds message's hash, or 0 when message is null. It is added after the final
        // *31 without another multiply.
        int lastHash = 0;
        int latestVersionHash = (flagsHash + (latestVersion == null ? 0 : latestVersion.hashCode())) * 31;
        Integer latestVersionCode = this.latestVersionCode;
        int latestVersionCodeHash = (latestVersionHash + (latestVersionCode == null ? 0 : latestVersionCode.hashCode())) * 31;
        String currentVersion = this.currentVersion;
        int currentVersionHash = (latestVersionCodeHash + (currentVersion == null ? 0 : currentVersion.hashCode())) * 31;
        Integer currentVersionCode = this.currentVersionCode;
        int currentVersionCodeHash = (currentVersionHash + (currentVersionCode == null ? 0 : currentVersionCode.hashCode())) * 31;
        String updateUrl = this.updateUrl;
        int updateUrlHash = (currentVersionCodeHash + (updateUrl == null ? 0 : updateUrl.hashCode())) * 31;
        String downloadUrl = this.downloadUrl;
        int downloadUrlHash = (updateUrlHash + (downloadUrl == null ? 0 : downloadUrl.hashCode())) * 31;
        String fileSize = this.fileSize;
        int fileSizeHash = (downloadUrlHash + (fileSize == null ? 0 : fileSize.hashCode())) * 31;
        String releaseNotes = this.releaseNotes;
        int releaseNotesHash = (fileSizeHash + (releaseNotes == null ? 0 : releaseNotes.hashCode())) * 31;
        Integer minAndroidSdk = this.minAndroidSdk;
        int minAndroidSdkHash = (releaseNotesHash + (minAndroidSdk == null ? 0 : minAndroidSdk.hashCode())) * 31;
        String minAndroidVersion = this.minAndroidVersion;
        int minAndroidVersionHash = (minAndroidSdkHash + (minAndroidVersion == null ? 0 : minAndroidVersion.hashCode())) * 31;
        Boolean isBeta = this.isBeta;
        int isBetaHash = (minAndroidVersionHash + (isBeta == null ? 0 : isBeta.hashCode())) * 31;
        Long releasedAt = this.releasedAt;
        int releasedAtHash = (isBetaHash + (releasedAt == null ? 0 : releasedAt.hashCode())) * 31;
        String supportUrl = this.supportUrl;
        int supportUrlHash = (releasedAtHash + (supportUrl == null ? 0 : supportUrl.hashCode())) * 31;
        String message = this.message;
        if (message != null) {
            lastHash = message.hashCode();
        }
        return supportUrlHash + lastHash;
    }

    @Override
    public final String toString() {
        // Reads the fields directly instead of copying them into locals; each null field prints as
        // the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateCheckResponse(updateAvailable=");
        sb.append(this.updateAvailable);
        sb.append(", forceUpdate=");
        sb.append(this.forceUpdate);
        sb.append(", latestVersion=");
        sb.append(this.latestVersion);
        sb.append(", latestVersionCode=");
        sb.append(this.latestVersionCode);
        sb.append(", currentVersion=");
        sb.append(this.currentVersion);
        sb.append(", currentVersionCode=");
        sb.append(this.currentVersionCode);
        sb.append(", updateUrl=");
        sb.append(this.updateUrl);
        sb.append(", downloadUrl=");
        sb.append(this.downloadUrl);
        sb.append(", fileSize=");
        sb.append(this.fileSize);
        sb.append(", releaseNotes=");
        sb.append(this.releaseNotes);
        sb.append(", minAndroidSdk=");
        sb.append(this.minAndroidSdk);
        sb.append(", minAndroidVersion=");
        sb.append(this.minAndroidVersion);
        sb.append(", isBeta=");
        sb.append(this.isBeta);
        sb.append(", releasedAt=");
        sb.append(this.releasedAt);
        sb.append(", supportUrl=");
        sb.append(this.supportUrl);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }
}
