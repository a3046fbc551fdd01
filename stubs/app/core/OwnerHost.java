package app.core;

// Stand-in for Play services location's listener owner (Google's device services are not rebuilt; README "Stand-ins").
public class OwnerHost {
    public Object manager;
}
