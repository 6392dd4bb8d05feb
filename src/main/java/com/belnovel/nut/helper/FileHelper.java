package com.belnovel.nut.helper;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description 存储助剂类，侧重于读写缓存文件
 */
public class FileHelper {
	private Context mContext;
	private String SDPATH;
	private String FILESPATH;
	private String TAG = "FileHelper: ";

    /**
     * Only the first getInstance call builds the instance, so the context and filePath given later
     * are ignored. getInstance() returns null until that first call has run.
     */
    private static FileHelper InStance;
	private FileHelper(Context context ,String filePath){
		this.mContext = context;
		// With filePath "log" this gives "<external root>//log//". java.io.File collapses the
		// doubled separators, so getFullFileName("a.txt") still names <external root>/log/a.txt.
		SDPATH = Environment.getExternalStorageDirectory().getPath() + "//"+filePath+"//";
		// These are app-private files under getFilesDir(). The filePath folder is not created
		// here, so creatDataFile fails until it exists.
		FILESPATH = this.mContext.getFilesDir().getPath() + "/"+filePath+"/";
	}

    /**
     * 构造实例化，不传入路径名称，就实例化后，可以直接用get获得一个实例。避免传入空值
     *
     * @param context
     * @param filePath
     * @return
     */
    public static FileHelper getInstance(Context context, String filePath) {
        if (InStance == null) {
            InStance = new FileHelper(context, filePath);
        }
        return InStance;
    }

    public static FileHelper getInstance() {
        return InStance;
    }

	/**
	 *  在SD卡上创建文件 
	 * @throws IOException  
	 */  
	private File creatSDFile(String fileName) throws IOException {  
	    // Stays null when external storage is not mounted, and callers receive that null.
	    File file = null;  

	    if (Environment.getExternalStorageState().equals(   
	            Environment.MEDIA_MOUNTED)){
	    	File dir = new File(SDPATH);
	    	if (!dir.exists()) {
	    		if(dir.mkdirs()){
	    			Log.v(TAG, "dir.mkdir sucess");
	    		}else {
	    			Log.v(TAG, "dir.mkdir fail");
				}	 //新建文件夹  
	    	}
	    	file = new File(getFullFileName(fileName));  
	    	if(!file.exists()){
		    	file.createNewFile(); //新建文件  
	    	}else{
	    		// An existing file is deleted and recreated, so every write through creatSDFile
	    		// starts from an empty file.
	    		file.delete();
	    		file.createNewFile();
	    	}
	    }
	    return file;  
	}  
	/**  *//**  
	  * 获取全部路径名称 
	  * @param fileName 文件名称  
	  * @return String  
	 */  
    public String getFullFileName(String fileName){  
        return SDPATH +fileName;   
    }  
	  
    /**  *//**  
     * 获取全部路径名称 
     * @param fileName 文件名称  
     * @return String  
     */  
    public String getDataFileName(String fileName){  
        return FILESPATH +fileName;   
    }  
	/**  *//**  
	 * 删除sd卡上的文件 
	 * @param fileName 文件名称  
	 * @return  
	 */  
	public boolean delSDFile(String fileName){    
	    // Returns false for a missing path or a directory. The result of delete() itself is not
	    // checked.
	    File file = new File(SDPATH + fileName);    
	    if(!file.exists() || file.isDirectory())//如果文件不存在或者是目录则返回    
	        return false;    
	    file.delete();    
	    return true;    
	}   
	  
	/**  *//** *   
	  在SD卡上创建目录   
	 * @param dirName  
	 * @return File  
	*/  
	public File creatSDDir(String dirName){    
	    File dir = new File(SDPATH + dirName);     
	    // mkdirs also creates any missing parent directories.
	    dir.mkdirs();    
	    return dir;    
	}   
	  
	/**  *//** *   
	 删除SD卡上的目录 
	 *   
	 * @param dirName 目录名称  
	 * @return boolean  
	*/  
	public boolean delSDDir(String dirName){    
	    File dir = new File(SDPATH + dirName);    
	    return delDir(dir);   
	}  
	  
	/**  *//** *   
	 修改文件名称 
	 *   
	 * @param fileName 原文件名称  
	 * @param newFileName 新文件名称  
	 * @return boolean  
	*/  
	public boolean renameSDFile(String fileName, String newFileName){  
	    File dir = new File(SDPATH + fileName);  
	    // File.renameTo only reports success as a boolean and does not move across file systems.
	    return dir.renameTo(new File(SDPATH + newFileName));   
	}  
	  
	/**  *//** *   
	  拷贝文件到指定目录,不支持目录拷贝 
	 *   
	 * @param fromFileName 原文件路径名称  
	 * @param toFileName 目标文件路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean copySDFileTo(String fromFileName, String toFileName) throws IOException{  
		return copyFileTo(new File(SDPATH + fromFileName), new File(SDPATH + toFileName));  
	}  
	  
	/**  *//** *   
	 拷贝目录及目录下面的所有文件到指定目录 
	 *   
	 * @param srcDirName 原目录路径及名称  
	 * @param destDirName 目标目录路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean copySDFilesTo(String srcDirName, String destDirName) throws IOException  
	{  
		return copyFilesTo(new File(SDPATH + srcDirName), new File(SDPATH + destDirName));  
	}  
	  
	/**  *//** *   
	 移动文件到指定目录 
	 *   
	 * @param fromFileName 原文件路径及名称  
	 * @param toDirName 目标文件路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean moveSDFileTo(String fromFileName, String toDirName) throws IOException  
	{  
		return moveFileTo(new File(SDPATH + fromFileName), new File(SDPATH + toDirName));  
	}  
	  
	/**  *//** *   
	 移动目录及目录下面的所有文件到指定目录 
	 *   
	 * @param srcDirName 原目录路径及名称  
	 * @param destDirName 目标目录路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean moveSDFilesTo(String srcDirName, String destDirName) throws IOException {   
		return moveFilesTo(new File(SDPATH + srcDirName), new File(SDPATH + destDirName));  
	}   
	  
	/**  *//** *   
	 向文件写入流 
	 *   
	 * @param fileName 文件路径名称  
	 * @return FileOutputStream  
	 */  
	public FileOutputStream writeSDFile(String fileName) throws IOException {  
		try {
			// Any exception below is printed and turned into a null return, so callers must check
			// for null.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				return null;
			}
			File file = creatSDFile(fileName);
			if (!file.exists()) {
				return null;
			}
			Log.v(TAG, "log name:" + file.getAbsolutePath());
			File tempFile = new File(getFullFileName(fileName));
			FileOutputStream s = new FileOutputStream(tempFile);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean writeSDFile(String fileName, String fileContent) {
		try {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				return false;
			}
			File file = creatSDFile(fileName);
			if (!file.exists()) {
				return false;
			}
			Log.v(TAG, "log name:" + file.getAbsolutePath());
			  FileOutputStream outStream = new FileOutputStream(getFullFileName(fileName));
			  // getBytes() encodes with the platform default charset.
			  outStream.write(fileContent.toString().getBytes());
			  
			  //把缓冲区内容压入文件  
			  outStream.flush();
			  Log.v(TAG, "file content write to: " + getFullFileName(fileName));
			  //关闭流 
			  outStream.close();
			  return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	  
	public FileOutputStream writeDataFile(String fileName) throws IOException {
		try {
			// createNewFile leaves an existing file as it is. The FileOutputStream opened below
			// (not in append mode) is what truncates it. If the filePath folder is missing, the
			// IOException becomes a null return.
			File file = creatDataFile(fileName);
			if (!file.exists()) {
				return null;
			}
			Log.v(TAG, "log name:" + file.getAbsolutePath());
			File tempFile = new File(getDataFileName(fileName));
			FileOutputStream s = new FileOutputStream(tempFile);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	  
	/**  *//** *   
	 向SD卡文件或者目录追加内容 
	 *   
	 * @param fileName 文件路径名称  
	 * @return FileOutputStream  
	 */  
	public FileOutputStream appendSDFile(String fileName) throws IOException  {     
	    File file = new File(SDPATH + fileName);     
	    // Append mode keeps existing bytes and creates the file if it is absent. The mount state
	    // is not checked here.
	    return new FileOutputStream(file, true);   
	}  
	      
	/**  *//** *   
	 读取SD卡上的文件 
	 *   
	 * @param fileName 文件名称  
	 * @return FileInputStream  
	*/  
	public FileInputStream readSDFile(String fileName) throws IOException    
	{    
	    File file = new File(SDPATH + fileName);    
	    return new FileInputStream(file);    
	}  
	  
	/**  *//** *   
	 在手机内部data目录上创建文件 
	 *   
	 * @param fileName 文件名称  
	 * @return File  
	*/  
	public File creatDataFile(String fileName) throws IOException{  
	    File file = new File(FILESPATH + fileName);    
	    file.createNewFile();    
	    return file;    
	}   
	  
	/**  *//** *   
	创建手机内部data目录 
	 *   
	 * @param dirName 目录名称  
	 * @return File  
	*/  
	public File creatDataDir(String dirName){  
		File dir = new File(FILESPATH + dirName);    
	    // mkdir creates only the last level, unlike creatSDDir, so the parent folder must already
	    // exist.
	    dir.mkdir();    
	    return dir;   
	}   
	  
	/**  *//** *   
	 删除data上的文件 
	 *   
	 * @param fileName 文件名称  
	 * @return boolean  
	*/  
	public boolean delDataFile(String fileName){    
	    File file = new File(FILESPATH + fileName);    
	    return delFile(file);  
	}  
	  
	/**  *//** *   
	 删除data上的目录 
	 *   
	 * @param dirName 目录名称  
	 * @return boolean  
	*/  
	public boolean delDataDir(String dirName){    
	    File dir = new File(FILESPATH + dirName);    
	    return delDir(dir);   
	}  
	  
	/**  *//** *   
	 修改data 目录下的文件名称 
	 *   
	 * @param fileName 文件名称  
	 * @param newFileName 新的文件名称  
	 * @return boolean  
	*/  
	public boolean renameDataFile(String fileName,String newFileName){  
	    return   
	    new File(FILESPATH + fileName).renameTo(new File(FILESPATH + newFileName));   
	}  
	  
	/**  *//** *   
	拷贝文件到指定目录 
	 *   
	 * @param fromFileName 原文件路径及名称  
	 * @param toFileName 目标文件路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean copyDataFileTo(String fromFileName,String toFileName) throws IOException{  
		return copyFileTo(new File(FILESPATH+fromFileName),new File(FILESPATH+toFileName));  
	}   
	  
	/**  *//** *   
	拷贝目录及目录下面的所有文件到指定目录 
	 *   
	 * @param fromDirName 原目录路径及名称  
	 * @param toDirName 目标目录路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean copyDataFilesTo(String fromDirName,String toDirName) throws IOException{  
	    return copyFilesTo(new File(FILESPATH+fromDirName),new File(FILESPATH+toDirName));  
	} 
	  
	/**  *//** *   
	 移动文件到指定目录 
	 *   
	 * @param fromFileName 原文件路径及名称  
	 * @param toDirName 目标文件路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean moveDataFileTo(String fromFileName, String toDirName) throws IOException  
	{  
		return moveFileTo(new File(FILESPATH + fromFileName), new File(FILESPATH + toDirName));  
	}  
	  
	/**  *//** *   
	移动目录及目录下面的所有文件到指定目录 
	 *   
	 * @param srcDirName 原目录路径及名称  
	 * @param destDirName 目标目录路径及名称  
	 * @throws IOException  
	 * @return boolean  
	*/  
	public boolean moveDataFilesTo(String srcDirName, String destDirName) throws IOException {   
		return moveFilesTo(   
	            new File(FILESPATH + srcDirName), new File(FILESPATH + destDirName));  
	}  
	  
	 /**  
	  *   
	 * @param filePath  
	 * @return OutputStream  
	 */  
	public OutputStream wirteFile(String filePath) throws IOException{    
	    // openFileOutput works directly under getFilesDir(), not under FILESPATH. The name must
	    // not contain a path separator, or Android throws IllegalArgumentException.
	    OutputStream os = mContext.openFileOutput(filePath, Context.MODE_PRIVATE);    
	    return os;    
	}   
	  
	/**  *//** *   
	向文件尾追加内容 
	 *   
	 * @param filePath  
	 * @throws IOException  
	 * @return OutputStream  
	*/  
	public OutputStream appendFile(String filePath) throws IOException{    
	    OutputStream os = mContext.openFileOutput(   
	            filePath, Context.MODE_APPEND);    
	    return os;    
	} 
	
	/**  *//** *   
	读取指定路径上的文件 
	 *   
	 * @param filePath  
	 * @return InputStream  
	*/  
	public InputStream readFile(String filePath) throws IOException{    
	    return mContext.openFileInput(filePath);    
	}  
	  
	/**  *//** *   
	删除文件 
	 *   
	 * @param file  
	 * @return boolean  
	*/  
	public boolean delFile(File file){    
	    // Directories are refused, because File.delete would only remove an empty one.
	    if(file.isDirectory()){ 
	    	return false; 
	    }
	    boolean isSuccess = file.delete();
	    return isSuccess;
	}  
	  
	/**  *//** *   
	删除目录（文件夹）以及目录下的文件 
	 *   
	 * @param dir  
	 * @return boolean  
	*/  
	public boolean delDir(File dir){  
		//被删除目录的下一级  
		File tmp = null;  
		if(dir == null){  
			return false;  
		}  
		// A missing path or a plain file is reported as false. An existing directory returns true
		// even if some delete calls inside it fail.
		if (!dir.exists() || dir.isFile()){  
			return false;   
		}  
		//删除下一级目录的文件  
		File[] fileArray = dir.listFiles();  
		int len = fileArray.length;  
		for(int index=0; index < len; index++){  
			tmp = fileArray[index];  
			if(tmp.isFile()){  
				tmp.delete();  
			}else if(tmp.isDirectory()){  
				// Children are removed depth first, because File.delete cannot remove a directory
				// that still has entries.
				delDir(tmp);  
			}  
		}  
		//删除当前空目录  
		dir.delete(); 
		return true;
	}
	  
	/**  *//**  
	 * 拷贝文件到指定的路径，目标路径包括文件名称 
	 * @param from 源文件  
	 * @param to 拷贝到的路径和文件名  
	 * @throws IOException 
	 */  
	public boolean copyFileTo(File from,File to) throws IOException{  
	    // The target must be a file path, not a directory. An existing target file is overwritten.
	    if(from.isDirectory() || to.isDirectory()){  
	        return false;  
	    }   
	    FileInputStream in = null;  
	    FileOutputStream out = null;  
	    in = new FileInputStream(from);  
	    out = new FileOutputStream(to);  
	    // Copies in 1024-byte chunks, writing only the len bytes that read() actually returned.
	    byte[] buffer = new byte[1024];  
	    int len = 0;  
	    while((len = in.read(buffer)) != -1){  
	        out.write(buffer,0,len);  
	    }   
	    out.flush();  
	    out.close();  
	    in.close();  
	    return true;  
	} 
	  
	/**  *//**  
	 * 把一个目录下的所有文件和子目录拷贝到目标目录,不包括目录本身， 
	 * @param from 源目录  
	 * @param to 目标目录  
	 * @throws IOException   当用目标目录不存在时，不创建，直接返回false
	 */  
	public boolean copyFilesTo(File from,File to) throws IOException{  
		/*源目录或者目标目录不是目录*/  
		if(!from.isDirectory() || !to.isDirectory()){  
			return false;  
		}  
		/*目标目录不存在*/  
		if(!to.exists()){  
			return false;  
		}
		File[] files = from.listFiles();  
		//当前源目录无内容时，当作成功完成（为了兼容目录为空时执行拷贝操作等于复制一个空文件夹到目标目录，那么也等于操作成功）
		//当文件数大于0时，才有实际的拷贝
		for (int i = 0; i < files.length; i++) {  
			/*如果是文件类型（目录里面包含文件，也包含子目录）*/  
			if(files[i].isFile()){  
				String toFileName = to.getPath() + "//" + files[i].getName();  
				File toFile = new File(toFileName);  
				copyFileTo(files[i],toFile);  
			}  
			/*判断当前是否为子目录，如果是，则递归调用copyFilesTo方法 */  
			else if(files[i].isDirectory()){  
				String toDirName = to.getPath() + "//" + files[i].getName();  
				File toDir = new File(toDirName);  
				toDir.mkdir();
				copyFilesTo(files[i],toDir);  
			}  
		}  
		// Results of the nested copies are not collected, so true only means that both top-level
		// paths were directories.
		return true;  
	}  
	  
	/**  *//**  
	 *  
	 * 移动文件到指定文件夹下,不支持目录操作 
	 * @param from 原文件  
	 * @param to 新文件  
	 * @throws IOException  
	 */  
	public boolean moveFileTo(File from, File to) throws IOException {  
		// The source is deleted only after the copy returns true. If the copy throws, the source
		// is kept.
		boolean isSuccess = copyFileTo(from,to);  
		if(!isSuccess){  
			return false;  
		}  
		delFile(from);  
		return true;  
	}   
	   
	/**  *//**  
	 *  
	 * 移动目录到目标目录 
	 * @param from 源目录  
	 * @param to 目标目录  
	 * @throws IOException  
	 */  
	public boolean moveFilesTo(File from,File to) throws IOException {  
		/*源目录或者目标目录不是目录*/  
		if(!from.isDirectory() || !to.isDirectory()){  
			// Both paths must already be existing directories. Entries are moved one at a time, so
			// a failure partway leaves them split between the two.
			return false;  
		}  
		File[] files = from.listFiles();  
		for (int i = 0; i < files.length; i++) {  
			if (files[i].isFile()) {  
				// copy  
				String toFileName = to.getPath() + "//" + files[i].getName();  
				File toFile = new File(toFileName);  
				moveFileTo(files[i],toFile);  
				delFile(files[i]);  
			}  
			else if (files[i].isDirectory()) {  
				// copy tofileName  
				String toDirName = to.getPath() + "//" + files[i].getName();  
				File toDir = new File(toDirName);  
				toDir.mkdir();
				// 子目录没搬过去时保留源目录
				if (moveFilesTo(files[i],toDir)) {
					delDir(files[i]);  
				}
			}   
		}  
		return true;  
	}   
}
