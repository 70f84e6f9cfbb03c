package tsg.handicapcalculator;

//class used for creating round objects tied to a Course Object
public class Round {

    private int id;
    private int courseid;
    private double diff;

    public Round(int id, int courseid,double diff){
        this.id = id;
        this.courseid = courseid;
        this.diff = diff;
    }

    public int getId(){
        return id;
    }

    public int getCourseid(){
        return courseid;
    }

    public double getDiff(){
        return diff;
    }
}
