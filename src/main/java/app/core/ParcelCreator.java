/*
 * Rebuilds a MethodInvocation from a parcel. readHeader yields the end offset of the object's
 * data; each field header is then read, and its low 16 bits pick which local gets the value, until
 * that offset is reached. Fields the parcel leaves out keep their defaults: zero, null, or -1 for
 * field 9.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;

public final class ParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      int firstInt = 0;
      int secondInt = 0;
      int thirdInt = 0;
      int fourthInt = 0;
      long firstLong = 0L;
      long secondLong = 0L;
      String firstString = null;
      String secondString = null;
      // Unlike the other ints, a missing field 9 leaves -1 rather than 0.
      int fifthInt = -1;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         switch ((char)header) {
            case 1:
               firstInt = ParcelReader.readInt(header, parcel);
               break;
            case 2:
               secondInt = ParcelReader.readInt(header, parcel);
               break;
            case 3:
               thirdInt = ParcelReader.readInt(header, parcel);
               break;
            case 4:
               firstLong = ParcelReader.readLong(header, parcel);
               break;
            case 5:
               secondLong = ParcelReader.readLong(header, parcel);
               break;
            case 6:
               firstString = ParcelReader.readString(header, parcel);
               break;
            case 7:
               secondString = ParcelReader.readString(header, parcel);
               break;
            case 8:
               fourthInt = ParcelReader.readInt(header, parcel);
               break;
            case 9:
               fifthInt = ParcelReader.readInt(header, parcel);
               break;
            // Unknown field ids are skipped rather than rejected, so a parcel carrying extra
            // fields still reads.
            default:
               ParcelReader.skipField(header, parcel);
         }
      }

      // Runs once the loop passes the end offset that readHeader returned.
      ParcelReader.ensureAtEnd(end, parcel);
      // Arguments go in field-id order, 1 through 9.
      return new MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt, fifthInt);
   }

   @Override
   public final Object[] newArray(int size) {
      // Required by Parcelable.Creator; the array holds only nulls.
      return new MethodInvocation[size];
   }
}
