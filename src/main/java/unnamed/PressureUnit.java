package unnamed;

public enum PressureUnit {
    mbar,
    mmHg,
    inHg
}
