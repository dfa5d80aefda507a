package org.sytenia.studio.stack.hardware;

public final class HardwareFactory {

    /**
     * Creates a hardware info of the given type.
     * 
     * @param type the hardware type.
     * @return the corresponding hardware.
     */
    static HardwareItem createHardware(int type) {
        HardwareItem hardware = null;

        // Unknown types return null, and HardwareManager.load then skips that robot entry.
        // HardwareManager matches 526 as 516 when choosing the current hardware.
        switch (type) {
        case 516:
            hardware = new HamsterHardware();
            break;
        case 517:
            hardware = new AlbertSchoolHardware();
            break;
        case 519:
            hardware = new AlbertUoHardware();
            break;
        case 521:
            hardware = new TurtleBlock();
            break;
        case 526:
            hardware = new HamsterSHardware();
            break;
        }

        return hardware;
    }
}
