package COM.ellelia.jtestgui;

class ReportUREN extends ParmsFlagN {
  ReportUREN(ParmsN pN) { super("x", pN); }
}
