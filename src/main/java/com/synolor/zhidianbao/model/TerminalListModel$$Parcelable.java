/*
 * Writes a TerminalListModel into an Android Parcel and rebuilds it, so the model can pass between
 * Android components as a Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. These pair each instance with an
 * integer key. The first time an instance is seen, a new key and then every field are written; any
 * later sight writes only the key. read restores the fields in exactly the order write emits them,
 * so the two sequences must always change together.
 */
package com.synolor.zhidianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TerminalListModel$$Parcelable implements Parcelable, ParcelWrapper<com.synolor.zhidianbao.model.TerminalListModel> {

  /**
   * The wrapped model; the constructor stores the reference it is given, and getParcel returns
   * that same reference.
   */
  private com.synolor.zhidianbao.model.TerminalListModel terminalListModel;

  public TerminalListModel$$Parcelable(com.synolor.zhidianbao.model.TerminalListModel model) {
    terminalListModel = model;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(terminalListModel, parcel, flags, new IdentityCollection());
  }

  public static void write(com.synolor.zhidianbao.model.TerminalListModel model, Parcel parcel, int flags, IdentityCollection identity) {
    // A key other than -1 means this instance was already written during the current pass, so only
    // the key goes out, and the reader resolves it to the same object.
    int identityKey = identity.getKey(model);
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      int newKey = identity.put(model);
      parcel.writeInt(newKey);
      // From here, the field order must match read line for line, because a Parcel holds bare
      // values with no names; swapping two writes would load values into the wrong fields or
      // misalign every read after them.
      parcel.writeString(model.terminalImgUrl);
      parcel.writeInt(model.shared ? 1 : 0);
      parcel.writeString(model.addressShortName);
      parcel.writeInt(model.ischecke ? 1 : 0);
      // isLook is a nullable Boolean, so a marker comes first: -1 for null, or 1 followed by the
      // value as 1 or 0. False, for example, is written as 1 then 0.
      if (model.isLook == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(model.isLook ? 1 : 0);
      }
      parcel.writeString(model.addressId);
      parcel.writeString(model.serialNo);
      parcel.writeInt(model.terminalType);
      parcel.writeString(model.terminalName);
      parcel.writeString(model.commType);
      parcel.writeString(model.terminalStatusCode);
      parcel.writeString(model.addressName);
      parcel.writeInt(model.isShowDelete ? 1 : 0);
      parcel.writeString(model.shortName);
      parcel.writeString(model.terminalStatusName);
    }
  }

  @Override
  public com.synolor.zhidianbao.model.TerminalListModel getParcel() {
    return terminalListModel;
  }

  public static final Parcelable.Creator<TerminalListModel$$Parcelable> CREATOR = new Parcelable.Creator<TerminalListModel$$Parcelable>() {
    @Override
    public TerminalListModel$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel starts its own IdentityCollection, so back-reference keys only match within
      // a single parcel.
      return new TerminalListModel$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public TerminalListModel$$Parcelable[] newArray(int size) {
      return new TerminalListModel$$Parcelable[size];
    }
  };

  public static com.synolor.zhidianbao.model.TerminalListModel read(Parcel parcel, IdentityCollection identity) {
    int identityKey = parcel.readInt();
    // A known key is either a finished instance, returned as a shared reference, or a reserved
    // slot still under construction, which read rejects with an exception.
    if (identity.containsKey(identityKey)) {
      if (identity.isReserved(identityKey)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.synolor.zhidianbao.model.TerminalListModel) identity.get(identityKey);
    }
    // The model is registered in a reserved slot before any field is read, and at the end it is
    // stored again under the key read from the parcel, so later back-references in the same parcel
    // resolve to it.
    int reservedKey = identity.reserve();
    com.synolor.zhidianbao.model.TerminalListModel model = new com.synolor.zhidianbao.model.TerminalListModel();
    identity.put(reservedKey, model);
    model.terminalImgUrl = parcel.readString();
    model.shared = parcel.readInt() == 1;
    model.addressShortName = parcel.readString();
    model.ischecke = parcel.readInt() == 1;
    // The first readInt is the marker: a value below zero gives null and consumes no second int;
    // otherwise a second readInt of 1 means true. Reading 1 then 0 gives false.
    model.isLook = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
    model.addressId = parcel.readString();
    model.serialNo = parcel.readString();
    model.terminalType = parcel.readInt();
    model.terminalName = parcel.readString();
    model.commType = parcel.readString();
    model.terminalStatusCode = parcel.readString();
    model.addressName = parcel.readString();
    model.isShowDelete = parcel.readInt() == 1;
    model.shortName = parcel.readString();
    model.terminalStatusName = parcel.readString();
    identity.put(identityKey, model);
    return model;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
