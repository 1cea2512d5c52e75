package COM.ellelia.jtestgui;

// Resets the global repository to its factory constants
final class GlobalRepositoryP$1 extends java.lang.Thread {

    private final GlobalRepositoryP repository;
    
    GlobalRepositoryP$1(GlobalRepositoryP repository)
    {
        this.repository = repository;
    }

    public void run()
    {
        repository.resetConstants();
        repository.setDirty();
    }
}
