/*
 * Copies a space-separated file so that one column appears three times in a row, writing the
 * result beside the input. The column index, counted from 0, applies to every line; lines without
 * that column are copied unchanged. For example "x y z" with column 1 becomes "x y y y z".
 */
package fileOperate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/*
调整属性值引用次数
 */

public class AjustAtrWeight {
    public static void main(String[] args) throws IOException {
        AjustAtrWeight aaw = new AjustAtrWeight();
        String filename = args[0];
        // args[0] is the input path and args[1] the column; both must be present, and args[1] must
        // parse as an integer, or the program throws.
        int atr = Integer.valueOf(args[1]);

        aaw.loadV(filename, atr);
    }


    public void loadV(String filename, int atr) throws IOException {
        FileInputStream filein = new FileInputStream(filename);
        BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));
        String line = null;
        File fileout = new File(filename+"_adjust.v");
        if(!fileout.exists()){
            fileout.createNewFile();
            if(fileout.createNewFile()){//创建文件
                fileout.setExecutable(true);//设置文件可执行
                fileout.setReadable(true);//设置文件可读
                fileout.setWritable(true);//设置文件可写
            }
        }
        // The output stands beside its input. Existing content is overwritten.
        FileWriter fileWritter = new FileWriter(fileout,false);//设置为覆盖写入


        while((line=buffers.readLine()) != null) {
            String[] msg = line.split(" ");
            // write file
            // 给某一列赋值2份
            for(int i = 0; i < msg.length; i++) {
                fileWritter.write(msg[i]);

                // The two extra copies follow the original field directly, each after a space, and
                // the normal separator comes after them.
                if(i == atr) {
                    // 再写入两遍属性
                    fileWritter.write(" "+msg[i]);
                    fileWritter.write(" "+msg[i]);
                }
                if(i<msg.length-1) {
                    fileWritter.write(" ");
                }
            }

            // write nextline
            fileWritter.write("\r\n");
        }

        // close file
        fileWritter.close();
        buffers.close();

    }
}
