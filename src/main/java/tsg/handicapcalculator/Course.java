/*
 * Holds one course's id, name, rating and slope as mutable fields, as read from or written to the
 * courses table; its text form is only the name, which is what the course spinner's ArrayAdapter
 * displays.
 */
package tsg.handicapcalculator;

public class Course {

    private double rating_;         //course rating
    private int slope_;             //course slope
    private String name_;           //course name
    private int id_;                //database id


    /**
     * The id is the database key; new courses pass 0 and get their real id only when loaded back
     * from the table.
     */
    public Course(int id, String name, double rating, int slope) {
        this.id_ = id;
        this.name_ = name;
        this.rating_ = rating;
        this.slope_ = slope;

    }

    //Setters
    public void setRating(double r) {
        this.rating_ = r;
    }

    public void setSlope(int s) {
        this.slope_ = s;
    }

    public void setName(String n) {
        this.name_ = n;
    }

    public void setId(int i) {
        this.id_ = i;
    }

    //Getters
    public double getRating() {
        return this.rating_;
    }

    public int getSlope() {
        return this.slope_;
    }

    public String getName() {
        return this.name_;
    }

    public int getId() {
        return this.id_;
    }

    @Override
    public String toString() {
        return this.name_;
    }
}
