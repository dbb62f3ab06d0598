/*
 * Maps named video resolutions to pixel sizes in two directions through one fixed table. Each
 * entry carries a PAL and an NTSC size, and a standard of 0 picks PAL while 1 picks NTSC. Lookups
 * by name find the entry's index and then share the index-based logic. getImageSize turns pixel
 * dimensions back into that index, and getImageSizeStr turns it into a name, so an entry's array
 * position works as its numeric image-size code.
 */
package com.mm.android.avnetsdk.utilty;

public class ResolutionTransform {

    /**
     * Positions are the image-size codes taken by the int overloads and returned by getImageSize,
     * so inserting or reordering entries changes every later code. D1, HD1, 2CIF, CIF, QCIF and
     * 960H are the only entries whose PAL and NTSC sizes differ.
     */
    private static DHResolution[] allDHResolution =
        {
            new DHResolution("D1",new Resolution(704, 576),new Resolution(704, 480)),
            new DHResolution("HD1",new Resolution(352, 576),new Resolution(352, 480)),
            new DHResolution("2CIF",new Resolution(704, 288),new Resolution(704, 240)),
            new DHResolution("CIF",new Resolution(352, 288),new Resolution(352, 240)),
            new DHResolution("QCIF",new Resolution(176, 144),new Resolution(176, 120)),
            new DHResolution("VGA",new Resolution(640, 480),new Resolution(640, 480)),
            new DHResolution("QVGA",new Resolution(320, 240),new Resolution(320, 240)),
            new DHResolution("SVCD",new Resolution(480, 480),new Resolution(480, 480)),
            new DHResolution("QQVGA",new Resolution(160, 128),new Resolution(160, 128)),
            new DHResolution("SVGA",new Resolution(800, 592),new Resolution(800, 592)),
            new DHResolution("XVGA",new Resolution(1024, 768),new Resolution(1024, 768)),
            new DHResolution("WXGA",new Resolution(1280, 800),new Resolution(1280, 800)),
            new DHResolution("SXGA",new Resolution(1280, 1024),new Resolution(1280, 1024)),
            new DHResolution("WSXGA",new Resolution(1600, 1024),new Resolution(1600, 1024)),
            new DHResolution("UXGA",new Resolution(1600, 1200),new Resolution(1600, 1200)),
            new DHResolution("WUXGA",new Resolution(1920, 1200),new Resolution(1920, 1200)),
            new DHResolution("LFT",new Resolution(240, 192),new Resolution(240, 192)),
            new DHResolution("720P",new Resolution(1280, 720),new Resolution(1280, 720)),
            new DHResolution("1080P",new Resolution(1920, 1080),new Resolution(1920, 1080)),
            new DHResolution("1_3M",new Resolution(1280, 960),new Resolution(1280, 960)),
            new DHResolution("2M",new Resolution(1872, 1480),new Resolution(1872, 1480)),
            new DHResolution("5M",new Resolution(3744, 1408),new Resolution(3744, 1408)),
            new DHResolution("3M",new Resolution(2048, 1536),new Resolution(2048, 1536)),
            new DHResolution("5_0M",new Resolution(2432, 2050),new Resolution(2432, 2050)),
            new DHResolution("1_2M",new Resolution(1216, 1024),new Resolution(1216, 1024)),
            new DHResolution("1408*1024",new Resolution(1408, 1024),new Resolution(1408, 1024)),
            new DHResolution("8M",new Resolution(3296, 2472),new Resolution(3296, 2472)),
            new DHResolution("5_1M(2560*1920)",new Resolution(2560, 1920),new Resolution(2560, 1920)),
            new DHResolution("960H",new Resolution(960, 576),new Resolution(960, 480)),
            new DHResolution("960*720",new Resolution(960, 720),new Resolution(960, 720))
        };
    
    /**
     * Exact, case-sensitive linear search; for example "CIF" resolves to index 3. An unknown name
     * returns 0, the same value an unsupported standard gives, and a null name throws.
     */
    public static int GetFenbianLv(String ResName, int nVideoStandard)
    {
        for(int i=0;i<allDHResolution.length;i++)
        {
            if(ResName.equals(allDHResolution[i].getName()))
            {
                return GetFenbianLv(i, nVideoStandard);
            }
        }
        
        return 0;
    }
    
    /**
     * wImageSize is used as an array index with no bounds check, so a value outside 0 to 29 throws
     * ArrayIndexOutOfBoundsException. A standard other than 0 or 1 returns 0.
     */
    public static int GetFenbianLv(int wImageSize, int nVideoStandard)
    {
        if (nVideoStandard == 0) //PAL
        {            

            return allDHResolution[wImageSize].getResolutionPAL().getSize();
            
        }
        else if (nVideoStandard == 1) //NTSC
        {


            return allDHResolution[wImageSize].getResolutionNTSC().getSize();

        }
        return 0;
    }
    
    public static int[] GetWidthHeight(String ResName, int VideoStandard)
    {
        // A fresh {0, 0} pair is returned unchanged for an unknown name or for a standard other
        // than 0 or 1.
        int[] wh = new int[2];
        
        for(int i=0;i<allDHResolution.length;i++)
        {
            if(ResName.equals(allDHResolution[i].getName()))
            {
                if (VideoStandard == 0) //PAL
                {            

                    wh[0] = allDHResolution[i].getResolutionPAL().getWidth();
                    wh[1] = allDHResolution[i].getResolutionPAL().getHeight();
                    
                }
                else if (VideoStandard == 1) //NTSC
                {


                    wh[0] = allDHResolution[i].getResolutionNTSC().getWidth();
                    wh[1] = allDHResolution[i].getResolutionNTSC().getHeight();
                }
                
                // Example: "D1" with standard 1 returns {704, 480}, and with standard 0 returns
                // {704, 576}.
                return wh;
            }
        }
        
        return wh;
    }
    
    /**
     * This is the index form of the method above; unlike the name form, an out-of-range index
     * throws instead of yielding {0, 0}.
     */
    public static int[] GetWidthHeight(int wImageSize, int nVideoStandard)
    {
        int[] wh = new int[2];
        
        if (nVideoStandard == 0) //PAL
        {            

            wh[0] = allDHResolution[wImageSize].getResolutionPAL().getWidth();
            wh[1] = allDHResolution[wImageSize].getResolutionPAL().getHeight();
            
        }
        else if (nVideoStandard == 1) //NTSC
        {


            wh[0] = allDHResolution[wImageSize].getResolutionNTSC().getWidth();
            wh[1] = allDHResolution[wImageSize].getResolutionNTSC().getHeight();

        }
        
        return wh;
    }
    
    public static int getImageSize(int width, int height) {
        int i;
        // The scan runs in table order and returns the first entry whose PAL or NTSC size matches.
        // For example, 704x480 matches D1's NTSC size and returns 0.
        for (i = 0; i < allDHResolution.length; i++) {
            if (allDHResolution[i].getResolutionPAL().equals(width , height) 
                || allDHResolution[i].getResolutionNTSC().equals(width , height)) {
                return i;
            }
        }

        // When nothing matches, i equals the table length (30), one past the last valid index.
        // Callers must check it as getImageSizeStr does, because passing it to the int overloads
        // throws.
        return i;
    }
    
    /**
     * Maps a pixel size to its table name through getImageSize. For example, 1280x720 gives
     * "720P"; a size that no entry has gives "".
     */
    public static String getImageSizeStr(int width , int height) {
    	int i = getImageSize(width , height);
    	return i < allDHResolution.length ? allDHResolution[i].getName() : "";
    }
}
