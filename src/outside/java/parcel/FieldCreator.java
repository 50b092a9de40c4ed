/*
 * Rebuilds a FastJsonResponse.Field from a Parcel for Android's Parcelable machinery.
 * createFromParcel reads one int header per entry until the parcel position reaches the end value
 * obtained at the start. It routes each header by its field id to a typed local, then passes all
 * nine locals to the Field constructor. Ids absent from the parcel keep their defaults: zero,
 * false or null.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.material.internal.a0_2;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a0_2.D1(parcel);
        int firstInt = 0;
        int secondInt = 0;
        boolean firstFlag = false;
        int thirdInt = 0;
        boolean secondFlag = false;
        int fourthInt = 0;
        String firstString = null;
        String secondString = null;
        zaa converter = null;
        // The loop is bounded by parcel position rather than a count, so entries may arrive in any
        // order and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 1:
                    firstInt = a0_2.O0(parcel, readInt);
                    break;
                case 2:
                    secondInt = a0_2.O0(parcel, readInt);
                    break;
                case 3:
                    firstFlag = a0_2.F0(parcel, readInt);
                    break;
                case 4:
                    thirdInt = a0_2.O0(parcel, readInt);
                    break;
                case 5:
                    secondFlag = a0_2.F0(parcel, readInt);
                    break;
                case 6:
                    firstString = a0_2.B(parcel, readInt);
                    break;
                case 7:
                    fourthInt = a0_2.O0(parcel, readInt);
                    break;
                case 8:
                    secondString = a0_2.B(parcel, readInt);
                    break;
                case 9:
                    converter = (zaa) a0_2.A(parcel, readInt, zaa.CREATOR);
                    break;
                // Ids outside 1 to 9 are passed to a0_2.o1 instead of ending the loop.
                default:
                    a0_2.o1(parcel, readInt);
                    break;
            }
        }
        a0_2.G(parcel, end);
        // Constructor arguments follow field ids 1 through 9 in order.
        return new FastJsonResponse.Field(firstInt, secondInt, firstFlag, thirdInt, secondFlag, firstString, fourthInt, secondString, converter);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls sized for the caller to fill.
        return new FastJsonResponse.Field[size];
    }
}
