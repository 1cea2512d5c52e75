package COM.ellelia.cwj;

// Summarizes a set of values (e.g., those for a Metric or MetricRule)
public class MetricValue {

	// Create a value with the given starting minimum.
	public MetricValue(int minimum) {
		_minimum = minimum;
	}

	// Create an empty value, to be populated incrementally via add().
	MetricValue( ) {
	}
	
	// Include a new item in the set.  
	void add(int value) {
		// Extend minimum and maximum.
		// Adjust the sum.
		// Increment the count.
		if ( _count == 0 ) {
			_minimum = value;
			_maximum = value;
		}	
		else {
			if ( _minimum > value ) 
				_minimum = value;
			if ( _maximum < value )
				_maximum = value;
		}
		_sum += value;
		_count++;
	}
	
	int getMinimum() {
		return _minimum;
	}
	
	int getMaximum() {
		return _maximum;
	}
	
	int getCount() {
		return _count;
	}
	
	int getSum() {
		return _sum;
	}
	
	float getAverage() {
		// Report average as zero, not N/0,
		// if no items have yet been added.
		if ( _sum == 0 )
			return 0;
		else
			return (float)_sum/_count;
	}
	
	// E.g., file value as the running minimum over
	// the project's files.
	void lowerMinimum(int value) {
		if ( value < _minimum )
			_minimum = value;
	}
	
	void raiseMaximum(int value) {
		if ( value > _maximum )
			_maximum = value;
	}
	
	void addToSum(int value) {
		_sum += value;
	}
	
	void addToCount(int value) {
		_count += value;
	}
	
	private int _minimum;
	private int _maximum;
	private int _count;
	private int _sum;
}
