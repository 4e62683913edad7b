/*
 * Carries an InstallPositionModel across an Android Parcel by writing each field as ints and
 * strings in a fixed order and reading them back in that same order. writeToParcel and the CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read. Those two first
 * exchange an integer identity, so an instance met twice in one pass is written once and later
 * referenced by its number. write and read must stay in step: a field added, removed or reordered
 * in one must change in the other, or every later value is read from the wrong slot.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InstallPositionModel$$Parcelable
    implements Parcelable, ParcelWrapper<InstallPositionModel>
{

    private InstallPositionModel installPositionModel$$0;
    /**
     * Android uses this to rebuild wrappers; each createFromParcel call gets its own
     * IdentityCollection, so identities are shared only within one top-level read.
     */
    public final static Parcelable.Creator<InstallPositionModel$$Parcelable> CREATOR = new Parcelable.Creator<InstallPositionModel$$Parcelable>() {


        public InstallPositionModel$$Parcelable createFromParcel(Parcel parcel) {
            return new InstallPositionModel$$Parcelable(InstallPositionModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public InstallPositionModel$$Parcelable[] newArray(int size) {
            return new InstallPositionModel$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps an existing model; writeToParcel serialises it later and getParcel hands it back.
     */
    public InstallPositionModel$$Parcelable(InstallPositionModel installPositionModel$$2) {
        super();
        this.installPositionModel$$0 = installPositionModel$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call means identity numbering restarts for each top-level
        // write.
        InstallPositionModel$$Parcelable.write(installPositionModel$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(InstallPositionModel installPositionModel$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey yields -1 when this instance has not yet been written in the current pass; any
        // other value is the number it got earlier, and only that number is written.
        int identity$$0 = identityMap$$0 .getKey(installPositionModel$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new number, which goes ahead of the
            // fields so read can register the rebuilt object under the same key.
            parcel$$1 .writeInt(identityMap$$0 .put(installPositionModel$$1));
            // A nullable Boolean takes one int -1 when null, or a 1 followed by 1 or 0; for
            // example shared = true writes 1, 1 and shared = null writes only -1.
            if (installPositionModel$$1 .shared == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(installPositionModel$$1 .shared ? 1 : 0);
            }
            if (installPositionModel$$1 .d == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(installPositionModel$$1 .d ? 1 : 0);
            }
            // writeString also carries null, so null fields come back as null, not as the empty
            // text the model's getters substitute.
            parcel$$1 .writeString(installPositionModel$$1 .latitude);
            parcel$$1 .writeString(installPositionModel$$1 .sharerPhone);
            if (installPositionModel$$1 .isLook == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(installPositionModel$$1 .isLook ? 1 : 0);
            }
            parcel$$1 .writeString(installPositionModel$$1 .addressId);
            // queryType is a primitive int and is written as-is with no null marker.
            parcel$$1 .writeInt(installPositionModel$$1 .queryType);
            parcel$$1 .writeString(installPositionModel$$1 .imgUrl);
            if (installPositionModel$$1 .isCheck == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(installPositionModel$$1 .isCheck ? 1 : 0);
            }
            parcel$$1 .writeString(installPositionModel$$1 .suffixName);
            parcel$$1 .writeString(installPositionModel$$1 .addressName);
            if (installPositionModel$$1 .isShowDelete == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(installPositionModel$$1 .isShowDelete ? 1 : 0);
            }
            parcel$$1 .writeString(installPositionModel$$1 .shortName);
            parcel$$1 .writeString(installPositionModel$$1 .longitude);
        }
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Returns the wrapped instance itself, as passed to the constructor or produced by read.
     */
    public InstallPositionModel getParcel() {
        return installPositionModel$$0;
    }

    /**
     * Rebuilds the model from the parcel, consuming values in exactly the order write produced
     * them.
     */
    public static InstallPositionModel read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known identity means the instance was already rebuilt in this pass, so the existing
        // object is returned and no field values are consumed.
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still reserved belongs to an object under construction, and read
            // reports that as an instance loop.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((InstallPositionModel) identityMap$$1 .get(identity$$1));
        } else {
            // The new object is registered under a reservation before any field is read, so a
            // reference back to it during construction finds the reserved entry.
            int reservation$$0 = identityMap$$1 .reserve();
            InstallPositionModel installPositionModel$$2 = new InstallPositionModel();
            identityMap$$1 .put(reservation$$0, installPositionModel$$2);
            // The ternary reads the marker first and reads a second int only when the marker is
            // not negative, matching the one or two ints write emits; only a stored 1 comes back
            // as true.
            installPositionModel$$2 .shared = (parcel$$3 .readInt() < 0 ?null : parcel$$3 .readInt() == 1);
            installPositionModel$$2 .d = (parcel$$3 .readInt() < 0 ?null : parcel$$3 .readInt() == 1);
            installPositionModel$$2 .latitude = parcel$$3 .readString();
            installPositionModel$$2 .sharerPhone = parcel$$3 .readString();
            installPositionModel$$2 .isLook = (parcel$$3 .readInt() < 0 ?null : parcel$$3 .readInt() == 1);
            installPositionModel$$2 .addressId = parcel$$3 .readString();
            installPositionModel$$2 .queryType = parcel$$3 .readInt();
            installPositionModel$$2 .imgUrl = parcel$$3 .readString();
            installPositionModel$$2 .isCheck = (parcel$$3 .readInt() < 0 ?null : parcel$$3 .readInt() == 1);
            installPositionModel$$2 .suffixName = parcel$$3 .readString();
            installPositionModel$$2 .addressName = parcel$$3 .readString();
            installPositionModel$$2 .isShowDelete = (parcel$$3 .readInt() < 0 ?null : parcel$$3 .readInt() == 1);
            installPositionModel$$2 .shortName = parcel$$3 .readString();
            installPositionModel$$2 .longitude = parcel$$3 .readString();
            // After all fields are read, the object is also stored under the identity taken from
            // the parcel, so later references carrying that number resolve to it.
            identityMap$$1 .put(identity$$1, installPositionModel$$2);
            return installPositionModel$$2;
        }
    }

}
