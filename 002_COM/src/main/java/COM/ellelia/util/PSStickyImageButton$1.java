package COM.ellelia.util;
