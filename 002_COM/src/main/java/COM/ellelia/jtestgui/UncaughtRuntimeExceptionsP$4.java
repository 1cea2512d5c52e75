package COM.ellelia.jtestgui;
