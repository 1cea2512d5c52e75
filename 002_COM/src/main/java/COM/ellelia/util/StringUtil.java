/*
 * Stateless static string helpers: literal replacement (which the tab and carriage-return helpers
 * delegate to), quoting text for source code, a trimmed substring test, percentages truncated to
 * one decimal place, and line counting.
 */
package COM.ellelia.util;

public
class StringUtil {

   public static String replaceTabWith8Spaces( String text) {

      return replace( text, "\t", "        ");
   }


   public static String removeCarriageReturnChar( String text) {

      return replace( text, "\r", "");
   }





   /**
    * Each search resumes just past the previous match, so matches never overlap and inserted s2
    * text is never rescanned; for example replace("aaa", "aa", "b") yields "ba".
    */
   public static String replace( String res,
                                 String s1,
                                 String s2) {

     if( res == null)
       throw new IllegalArgumentException( "text argument is null");
     if(
         s1 == null )
       throw new IllegalArgumentException( "s1 argument is null");
     if(  s2 == null)
      throw new IllegalArgumentException( "s2 argument is null");

     // An empty s1 would be found at the same index forever, so the text is returned unchanged
     // instead.
     if( s1.length() == 0)
       return res;

     int start_s1 = res.indexOf( s1);

     if( start_s1 == -1)
       return res;

     StringBuffer tmp1 = new StringBuffer();
     int from = 0;
     while( start_s1 != -1) {
       tmp1.append( res.substring( from, start_s1)).append( s2);
       from = start_s1 + s1.length();
       start_s1 = res.indexOf( s1, from);
     }
     tmp1.append( res.substring( from));
     return tmp1.toString();
   }






    public static String addQuotes(String s) {
       return new StringBuffer()
           .append( '"').append(s).append( '"')
           .toString();
    }




    public static String toSourceCodeString(String a) {
       // Text with no double quote is only wrapped in quotes; a null argument fails here with a
       // NullPointerException.
       if( a.indexOf( '"') == -1)
           return StringUtil.addQuotes(a);
       char[] ca = a.toCharArray();
       int n = ca.length;
       // Each input character emits at most two output characters, plus the two surrounding
       // quotes, so this buffer always has room.
       char[] res = new char[n*4+2];
       int r = 0;
       res[r++] = '\"';
       for( int i = 0;
            i < n;
            i++) {

           switch( ca[i]){
             case '"':
               res[r++] = '\\';
               res[r++] = '\"';
               break;
             default:
               res[r++] = ca[i];
           }
       }
       res[r++] = '\"';
       return new String( res, 0, r);
    }



    public static boolean isSubString(
                             String text,  // reference string
                             String str,
                             boolean challenge) {

      if( text == null)
        throw new IllegalArgumentException( "s1 is null");
      if( str == null)
        throw new IllegalArgumentException( "s2 is null");

      String s1 = text.trim();
      String s2 = str.trim();

      // When challenge is true the test is case-sensitive; otherwise both sides are lowercased.
      // Both were trimmed first, so " ab " is found in "xABy" when challenge is false.
      if( challenge)

        if( s1.indexOf( s2) != -1)
          return true;
        else
          return false;
      else
        if( s1.toLowerCase().indexOf( s2.toLowerCase()) != -1)
          return true;
        else
          return false;
    }






   public static String percent( int part, int whole) {

      String result;
      float percent;

      // Zero of zero counts as 100 percent; for example percent(1, 3) computes 33.333332, which
      // makeItTenth cuts to "33.3".
      if( part != 0 || whole != 0)
        percent = ( ((float) part)*100.0f) / ((float) whole);
      else
        percent = 100.0f;

        result = Float.toString( percent);

        return makeItTenth( result);
   }





   // Function guarantees that fractional part have exactly two digits
   public static String makeItHundredth( String val) {

     if( val == null)
       throw new IllegalArgumentException( "val is null");

     int index = val.indexOf( ".");

     if( index == -1)

       return new StringBuffer().append( val ).append( ".00").toString();

     else {

       // size counts the dot plus the fractional digits; "2.5" gives 2 and becomes "2.50", while
       // "1.239" gives 4 and is cut, not rounded, to "1.23".
       int size = val.substring( index).length();

       if( size == 1)

         return new StringBuffer().append( val).append( "00").toString();

       else
         if( size == 2)

           return new StringBuffer().append( val).append( "0").toString();

         else
           if( size == 3)

              return val;
           else
              return val.substring( 0, index+3);
    }
  }



  // Function guarantees that fractional part have exactly one digit
  public static String makeItTenth( String val) {

     if( val == null)
       throw new IllegalArgumentException( "val is null");

     int index = val.indexOf( ".");

     if( index == -1)

           return new StringBuffer().append( val).append( ".0").toString();

     else {
       // Same measure as makeItHundredth: "7." gives 1 and becomes "7.0", and "33.333332" is cut
       // to "33.3".
       int size = val.substring( index).length();

       if( size == 1)

           return new StringBuffer().append( val).append( "0").toString();

        else
           if( size == 2)

              return val;
           else
              return val.substring( 0, index+2);
    }
  }



  public static String makeItTenth( float fval) {

    return makeItTenth( Float.toString( fval));
  }



    public static String[] toLines( String source) {
       return UString.toLines( source);
    }
    public static int countLines( String source) {
       if( source == null)
           return 0;
       // Counting starts at one, so empty text is one line and "a\n" counts as two.
       int count = 1;
       int len = source.length();
       for( int i = 0; i < len; i++) {
           if( source.charAt( i) == '\n') {
               ++count;
           }
       }
       return count;
    }
}
