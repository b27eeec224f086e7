/*
 * Carries the name, gender, birth date and birth double-hour entered for a reading, and can be
 * passed between screens as a Parcelable. The parcel constructor reads the fields back in exactly
 * the order writeToParcel writes them. Adding or reordering a field therefore needs the same
 * change in both places.
 */
package com.mivinex.fortune.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 测算、取名输入的信息；gender 1 为男、0 为女，shichen 0..11 为子..亥
 */
public class CeSuanInfo implements Parcelable {

    private String familyName;
    private String firstName;
    /**
     * Kept as a plain int; nothing in this class checks its range.
     */
    private int gender;
    private Date birthday;
    private int shichen;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getShichen() {
        return shichen;
    }

    public void setShichen(int shichen) {
        this.shichen = shichen;
    }

    public CeSuanInfo() {
    }

    protected CeSuanInfo(Parcel in) {
        familyName = in.readString();
        firstName = in.readString();
        gender = in.readInt();
        long time = in.readLong();
        // Long.MIN_VALUE is the marker written for a missing birthday, so it comes back as null;
        // any other value becomes a Date with that millisecond time.
        birthday = time == Long.MIN_VALUE ? null : new Date(time);
        shichen = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyName);
        dest.writeString(firstName);
        dest.writeInt(gender);
        // 没有生日时写入 Long.MIN_VALUE
        dest.writeLong(birthday == null ? Long.MIN_VALUE : birthday.getTime());
        dest.writeInt(shichen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<CeSuanInfo> CREATOR = new Creator<CeSuanInfo>() {
        @Override
        public CeSuanInfo createFromParcel(Parcel in) {
            return new CeSuanInfo(in);
        }

        @Override
        public CeSuanInfo[] newArray(int size) {
            return new CeSuanInfo[size];
        }
    };
}
