/*
 * Holds the course id, user id and token that openCourse publishes through CourseHolder, plus a
 * name, a ratio and a flag.
 */
package com.belrefen.course.model;

public class CourseRecord {

    private int courseId;
    private boolean flag;
    private String name;
    private String token;
    private int userId;
    
    private double ratio;

    public int getCourseId() {
        return this.courseId;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Only 1 stores true. Any other value, such as 0 or 2, stores false.
     */
    public void setFlag(int flag) {
        this.flag = flag == 1;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getRatio() {
        return this.ratio;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public int getUserId() {
        return this.userId;
    }

}
