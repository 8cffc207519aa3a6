/*
 * Fills a lookup table once, when the class loads, sized by the length of the array zzf.a()
 * returns. Each constant's value minus 1 is its slot, and that slot holds a fixed case number from
 * 1 to 7. Each constant has its own try, so one missing constant leaves only its own slot at 0.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfe;

// Maps the zzfe.zzf constants to switch case indices.
public final class ProtoTypeSwitchMap {
	public static final int[] switchMap = new int[zzfe.zzf.a().length];

	static {
		try {
			switchMap[zzfe.zzf.d - 1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[zzfe.zzf.e - 1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[zzfe.zzf.c - 1] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[zzfe.zzf.f - 1] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[zzfe.zzf.g - 1] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[zzfe.zzf.a - 1] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			switchMap[zzfe.zzf.b - 1] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
