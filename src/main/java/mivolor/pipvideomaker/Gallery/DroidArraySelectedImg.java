package mivolor.pipvideomaker.Gallery;

// a picture chosen in the gallery and how many times it was chosen
public class DroidArraySelectedImg {

    public String url;
    public int count;
}
