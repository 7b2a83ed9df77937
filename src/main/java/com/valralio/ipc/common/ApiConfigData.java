package com.valralio.ipc.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's settings for the IAP service, sent with the handshake. It carries no fields:
 * the service reads none.
 */
public class ApiConfigData implements Parcelable {
    public static final Creator<ApiConfigData> CREATOR = new Creator<ApiConfigData>() {
        @Override
        public ApiConfigData createFromParcel(Parcel in) {
            return new ApiConfigData();
        }

        @Override
        public ApiConfigData[] newArray(int size) {
            return new ApiConfigData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
