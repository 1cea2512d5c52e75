package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** Status line for any kind of progress.
 *  @see StatusBar
 */

public abstract class StatusPanel extends JPanel{
   public static final int MOVING_NOTION = -10;
   public static final int STATIC_NOTION = -20;
   public static final int ELAPSE_TIME_NOTION = -30;
   public static final int NONE_NOTION = 3;

   public static final int DEFAULT_NOTION = MOVING_NOTION;

   private int notionValue;

   private NotionOfWorking notion;

   private int notionType;
   private BorderLayout borderLayout;

    /**
     * @param notionType is one of the following:
     * ELAPSE_TIME_NOTION
     * MOVING_NOTION
     * STATIC_NOTION
     * NONE_NOTION
     * (see above)
     */
    public StatusPanel(int notionType){
      this(notionType, 0);
    }

    /**
     * @param notionType is one of the following:
     * ELAPSE_TIME_NOTION
     * MOVING_NOTION
     * STATIC_NOTION
     * NONE_NOTION
     * (see above)
     */
    StatusPanel(int notionType, int notionValue){

        this.notionValue = notionValue;

        setBorder( new EmptyBorder( new Insets( 1, 0, 0, 0)));
        this.notionType = notionType;

         borderLayout = new BorderLayout( 0, 0);
        setLayout( borderLayout);
	createNotion();
        addNotion();
    }



    /**
     * Creates the notion of working for the notion type
     */
    private void createNotion(){
      switch(getNotionType()){
        case NONE_NOTION:
          break;
        case STATIC_NOTION:
            notion = new Bar();
          break;
        case MOVING_NOTION:
            notion = new MovingBar();
          break;
       case ELAPSE_TIME_NOTION:
            notion = new ElapseTime( notionValue);
          break;
        default:

           Util.NYI("Wrong type of notion of working");
          break;
      }
     }


    /**
     * Restart animation
     */
  public void resetNotionOfWorking(){
       if( notion != null)
         notion.resetNotionOfWorking();
  }


    /**
     * temporarily pause notion
     */
    void setPaused(boolean paused){
       if( notion != null)
         notion.setPaused(paused);
   }

    /**
     * starts or stops notion
     */
    void setWorking(boolean working){
       if( notion != null)
         notion.setWorking(working);
   }


    /**
     * @return type of notion displayer
     */
    private int getNotionType(){
       return notionType;
    }


    /** Adds notion of working to the status bar.*/
    private void addNotion(){

       if( notion != null){
            BorderedPanel notionPanel = new BorderedPanel(this);
            notionPanel.add( (Component) notion);
            borderLayout.setHgap( 3);
            this.add( notionPanel, BorderLayout.WEST);
        }
     }


   public void setFirstStatus(String text){
    }

    public void setSecondStatus(String text) {
    }

    public void pushSecondStatus(String text){
    }

    public void popSecondStatus(){
    }

    public void pushFirstStatus(String text){
    }

    public void popFirstStatus(){
    }

}
