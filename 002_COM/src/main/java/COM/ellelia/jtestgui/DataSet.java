package COM.ellelia.jtestgui;

import MSBChart.LineDataSerie;

import java.awt.Color;

/** A class to represent a single data set */
class DataSet {
  Color _color;
  String _name;
  LineDataSerie _data;

  DataSet(Color color, String name, LineDataSerie data) {
    _color = color;
    _name = name;
    _data = data;
  }
}
