/*
 * Holds two lookup tables, filled once when the class loads, that turn a zzik or zzir constant's
 * ordinal into a fixed case number counted from 1 in the order of the assignments below. A switch
 * over either enum can index the table by ordinal and branch on that number, which stays the same
 * however the enum's constants are ordered. Each assignment has its own try, so a constant absent
 * at run time raises NoSuchFieldError only for itself; its slot keeps 0, which matches none of the
 * assigned numbers.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzik;
import com.google.android.gms.internal.measurement.zzir;

// Maps the zzik and zzir enum constants to switch case indices.
public final class WireTypeSwitchMap {
	/**
	 * Sized by zzik.values(), so a constant not listed here keeps 0; the 18 listed constants get
	 * the numbers 1 to 18.
	 */
	public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzik = new int[zzik.values().length];
	/**
	 * Left unassigned at its declaration and set in the static block, after the zzik table is
	 * filled.
	 */
	public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzir;

	static {
		try {
			// The slot is DOUBLE's ordinal, wherever DOUBLE sits in the enum, and it always holds
			// 1.
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.DOUBLE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.FLOAT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.INT64.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.UINT64.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.INT32.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.FIXED64.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.FIXED32.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.BOOL.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.GROUP.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.MESSAGE.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.STRING.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.BYTES.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.UINT32.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.SFIXED32.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.SFIXED64.ordinal()] = 15;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.SINT32.ordinal()] = 16;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.SINT64.ordinal()] = 17;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzik[zzik.ENUM.ordinal()] = 18;
		} catch (NoSuchFieldError e) {}
		// Built only after every zzik entry is in place; the 9 listed zzir constants get the
		// numbers 1 to 9.
		$SwitchMap$com$google$android$gms$internal$measurement$zzir = new int[zzir.values().length];
		try {
			// The numbers follow the order of these assignments, not zzir's ordinals, so INT maps
			// to 1 whatever its position.
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.INT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.LONG.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.FLOAT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.DOUBLE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.BOOLEAN.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.STRING.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.BYTE_STRING.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.ENUM.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$google$android$gms$internal$measurement$zzir[zzir.MESSAGE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
	}
}
