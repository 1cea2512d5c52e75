package COM.ellelia.jtestgui;

class ReportUREN_NC extends ParmsFlagN {
  ReportUREN_NC(ParmsN pN) { super("x", pN); }
}
