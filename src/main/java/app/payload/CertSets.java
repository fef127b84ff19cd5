package app.payload;

import java.util.HashSet;
import java.util.Set;

public class CertSets {
    private static Set<ByteCodec> primaryCertSet;
    
    // @formatter:off
    static final ByteCodec primaryCerts[] = {
        CertHolder1.certs[0],
        CertHolder2.certs[0],
        CertHolder4.certs[0],
        CertHolder5.certs[0],
        CertHolder6.certs[0],
        CertHolder7.certs[0],
        CertHolder8.certs[0],
        CertHolder9.certs[0],
        CertHolder10.certs[0],
        CertHolder11.certs[0],
        CertHolder12.certs[0],
        CertHolder13.certs[0],
        ProviderHolderOne.certs[0],
        CodecTableA.certs[0],
        CertHolder16.certs[0],
        CertHolder17.certs[0],
        CertHolder18.certs[0],
        CertHolder19.certs[0],
        CertHolder20.certs[0],
        CertHolder21.certs[0],
        CertHolder22.certs[0],
        CertHolder23.certs[0],
        CertHolder24.certs[0],
        CertHolder25.certs[0],
        CertHolder26.certs[0],
        CertHolder27.certs[0],
        CertHolder28.certs[0],
        ProviderPairE.certs[0],
        CertHolder30.certs[0],
        CertHolder31.certs[0],
        CertHolder32.certs[0],
        CertHolder33.certs[0],
        CertHolder33.certs[1],
        ProviderPairA.certs[0],
        CodecTableThird.certs[0],
        CertHolder36.certs[0],
        CertHolder37.certs[0],
        CertHolder38.certs[0],
        CertHolder39.certs[0],
        CertHolder40.certs[0],
        CertHolder40.certs[1],
        CertHolder41.certs[0],
        CertHolder42.certs[0],
        ProviderPairD.certs[0],
        CertGroupD.certs[0],
        CertHolder44.certs[0],
        CodecTableAlt.certs[0],
        CertHolder46.certs[0],
        DecoderTable.certs[0],
        CertHolder48.certs[0],
        CertHolder49.certs[0],
        CertHolder50.certs[0],
        CertHolder51.certs[0],
        CertHolder52.certs[0],
        CertHolder53.certs[0],
        CertHolder54.certs[0],
        CertGroupB.certs[0],
        CertHolder55.certs[0],
        CertHolder56.certs[0],
        CertHolder57.certs[0],
        CodecTable.certs[0],
        CertHolder59.certs[0],
        CertHolder60.certs[0],
        CertHolder61.certs[0],
        CertHolder62.certs[0],
        ProviderPairC.certs[0],
        CertHolder64.certs[0],
        CertHolder65.certs[0],
        CodecTableFirst.certs[0],
        CertHolder67.certs[0],
        CodecTable2.certs[0],
        CertHolder69.certs[0],
        CertHolder70.certs[0],
        CertHolder71.certs[0],
        CertHolder72.certs[0],
        CertHolder73.certs[0],
        CertHolder74.certs[0],
        CertGroupG.certs[0],
        CertHolder75.certs[0],
        DefaultCerts.certs[0],
        CertHolder76.certs[0],
        CertHolder77.certs[0],
        CertHolder78.certs[0],
        ProviderHolderTwo.certs[0],
        CertHolder80.certs[0],
        ProviderPairB.certs[0],
        CertHolder82.certs[0],
        CertHolder83.certs[0],
        CodecTableSecond.certs[0],
        CertHolder85.certs[0],
        CertHolder86.certs[0],
        CertHolder87.certs[0],
        CertHolder88.certs[0],
        CertHolder89.certs[0],
        SaltTable.certs[0],
        CodecTableB.certs[0],
        CertHolder92.certs[0],
        CertHolder93.certs[0],
        CertHolder94.certs[0],
        CertHolder95.certs[0],
        NonceTable.certs[0],
        CertHolder97.certs[0],
        CertHolder98.certs[0],
        CertHolder99.certs[0],
        CertHolder100.certs[0],
        CertHolder101.certs[0],
        CertHolder102.certs[0],
        CodecTableFourth.certs[0],
        CertHolder104.certs[0],
        CertHolder105.certs[0],
        CertHolder106.certs[0]
    }; 

    public static final ByteCodec allCerts[] = concatArrays(
        CertHolder1.certs,
        CertHolder2.certs,
        CertHolder3.certs,
        CertHolder4.certs,
        CertHolder5.certs,
        CertHolder6.certs,
        CertHolder7.certs,
        CertHolder8.certs,
        CertHolder9.certs,
        CertHolder10.certs,
        CertHolder11.certs,
        CertHolder12.certs,
        CertHolder13.certs,
        ProviderHolderOne.certs,
        CodecTableA.certs,
        CertHolder16.certs,
        CertHolder17.certs,
        CertHolder18.certs,
        CertHolder19.certs,
        CertHolder20.certs,
        CertHolder21.certs,
        CertHolder22.certs,
        CertHolder23.certs,
        CertHolder24.certs,
        CertHolder25.certs,
        CertHolder26.certs,
        CertHolder27.certs,
        CertHolder28.certs,
        ProviderPairE.certs,
        CertHolder30.certs,
        CertHolder31.certs,
        CertHolder32.certs,
        CertHolder33.certs,
        ProviderPairA.certs,
        CodecTableThird.certs,
        CertHolder36.certs,
        CertHolder37.certs,
        CertHolder38.certs,
        CertHolder39.certs,
        CertHolder40.certs,
        CertHolder41.certs,
        CertHolder42.certs,
        ProviderPairD.certs,
        CertGroupD.certs,
        CertHolder44.certs,
        CodecTableAlt.certs,
        CertHolder46.certs,
        DecoderTable.certs,
        CertHolder48.certs,
        CertHolder49.certs,
        CertHolder50.certs,
        CertHolder51.certs,
        CertHolder52.certs,
        CertHolder53.certs,
        CertHolder54.certs,
        CertGroupB.certs,
        CertHolder55.certs,
        CertHolder56.certs,
        CertHolder57.certs,
        CodecTable.certs,
        CertHolder59.certs,
        CertHolder60.certs,
        CertHolder61.certs,
        CertHolder62.certs,
        ProviderPairC.certs,
        CertHolder64.certs,
        CertHolder65.certs,
        CodecTableFirst.certs,
        CertHolder67.certs,
        CodecTable2.certs,
        CertHolder69.certs,
        CertHolder70.certs,
        CertHolder71.certs,
        CertHolder72.certs,
        CertHolder73.certs,
        CertHolder74.certs,
        CertGroupG.certs,
        CertHolder75.certs,
        DefaultCerts.certs,
        CertHolder76.certs,
        CertHolder77.certs,
        CertHolder78.certs,
        ProviderHolderTwo.certs,
        CertHolder80.certs,
        ProviderPairB.certs,
        CertHolder82.certs,
        CertHolder83.certs,
        CodecTableSecond.certs,
        CertHolder85.certs,
        CertHolder86.certs,
        CertHolder87.certs,
        CertHolder88.certs,
        CertHolder89.certs,
        SaltTable.certs,
        CodecTableB.certs,
        CertHolder92.certs,
        CertHolder93.certs,
        CertHolder94.certs,
        CertHolder95.certs,
        NonceTable.certs,
        CertHolder97.certs,
        CertHolder98.certs,
        CertHolder99.certs,
        CertHolder100.certs,
        CertHolder101.certs,
        CertHolder102.certs,
        CodecTableFourth.certs,
        CertHolder104.certs,
        CertHolder105.certs,
        CertHolder106.certs
    );
      
    // @formatter:on    
    private static Set<ByteCodec> allCertSet;
       
    static Set<ByteCodec> getAllCertSet() {
        if (allCertSet == null) {
            allCertSet = toHashSet(allCerts);
        }
        return allCertSet;
    }
    
    private static Set<ByteCodec> toHashSet (ByteCodec[] hashes) {
        Set<ByteCodec> set = new HashSet<ByteCodec>(hashes.length);
        for (ByteCodec hash : hashes) {
            set.add (hash);
        }
        return set;
    }

    static ByteCodec[] concatArrays(ByteCodec[] ... arrays) {
        int size = 0;
        for (ByteCodec[] array : arrays) {
            size += array.length;
        }
        ByteCodec[] result = new ByteCodec[size];
        int pos = 0;
        for (ByteCodec[] array : arrays) {
            for (int i = 0; i < array.length; i++) {
                result[pos++] = array[i];
            }
        }
        return result;
    }

    static Set<ByteCodec> getPrimaryCertSet() {
        if (primaryCertSet == null) {
            primaryCertSet = toHashSet(primaryCerts);
        }
        return primaryCertSet;
    }
}
