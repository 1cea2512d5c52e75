package COM.ellelia.util;

/**
 Text fields that accept a guard
 which is consulted before their
 text is read.
 */
public interface JGuardedTF {
    public void setGuard(JTFGuard guard);
    public String getText();

    }
