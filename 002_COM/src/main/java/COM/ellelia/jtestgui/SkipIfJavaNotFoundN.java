package COM.ellelia.jtestgui;

class SkipIfJavaNotFoundN extends ParmsFlagN {
  SkipIfJavaNotFoundN(ParmsN pN) { super("x", pN); }
}
