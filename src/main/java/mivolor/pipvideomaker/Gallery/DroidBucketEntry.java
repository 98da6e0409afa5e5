package mivolor.pipvideomaker.Gallery;

// an album of the media store; two entries of the same bucket are equal
public class DroidBucketEntry {

    public int bucketId;
    public String bucketName;
    public String bucketUrl;

    public DroidBucketEntry(int id, String name, String url) {
        bucketId = id;
        bucketName = name;
        bucketUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DroidBucketEntry && ((DroidBucketEntry) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
