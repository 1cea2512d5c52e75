package COM.ellelia.jtest;

//
// this is the root of the hierarchy that represents sets of values
//

public interface Set {}
