/*
 * Reads a properties file found on the classpath through one shared instance and answers
 * case-insensitive key lookups. getInstance fixes the file name on its first call, and later calls
 * return the same object whatever name they pass. getkeyvalue fills a lowercased map once through
 * loadconfigFile, which reads via read(). write reloads the file with loadProps, then rewrites it
 * under the classpath root.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public final class ConfigFile {
	
	/**
	 * Stays null until the first getInstance call; the method's synchronized lock guards this
	 * check-and-create.
	 */
	private static ConfigFile inst = null;
	private static String configfile; 
    private static Properties props; 
    
    private Map map;
    
	 /**
	 * 获取单例实例，首次调用时记录配置文件名称
	 * @param filename 配置文件名称
	 * @return ConfigFile 单例实例
	 */
	public static synchronized ConfigFile getInstance(String filename) {
         if (inst == null) {
       	 inst = new ConfigFile();        
       	 // Set only on the first call, so getInstance("a") followed by getInstance("b") still uses
       	 // "a".
       	 ConfigFile.configfile=filename;
         }
         return inst;
	 }
	
	 /** 
     * 一次性读入所有的配置信息 
     * @return 读配置文件所用的流(读入配置文件信息)，出错时为null 
     */ 
    public  InputStream read() {         
    	FileInputStream ins=null;
    	try {    		  
    		  // getFile returns a URL path with spaces encoded, so "/my%20dir/x.properties"
    		  // becomes "/my dir/x.properties" before opening.
    		  String confURL = this.getClass().getClassLoader().getResource(configfile).getFile();
    		  ins =new FileInputStream(confURL.replaceAll("%20"," "));		  
    		} catch (Exception e) {
    			e.printStackTrace();
    		
    		}
             // Null when the resource is missing or cannot be opened; otherwise the caller must
             // close the stream.
             return ins; 
      
      
} 
    /** 
     * 将指定键的值写入配置文件 
     */ 
    public  void write(Map map, String key) throws NullPointerException{ 
    		String filePath = this.getClass().getResource("/.").getPath().replaceAll("%20"," ");
            // The file name is appended straight onto the root directory path, so that path must
            // already end with a separator.
            String pathAddFile=new StringBuilder(filePath.trim()).append(configfile).toString();
            if (pathAddFile.equals("")) { 
                    throw new NullPointerException(); 
            } 
            // Existing entries are loaded first so they are written back along with the new key.
            props=loadProps(); 
            File configFile = new File(pathAddFile); 
             FileWriter fw = null;
			try {
				// Opening the FileWriter truncates the file, which is why loadProps must run
				// before this line.
				fw = new FileWriter(configFile);
			} catch (IOException e1) {
				e1.printStackTrace();
			} 
           PrintWriter out = new PrintWriter(fw); 
           for (int i = 0; i < map.size(); i++){ 
                    String value = map.get(key).toString(); 
                    props.setProperty(key, value); 
                    try { 
                    	props.store(out, null); 
                    } catch (IOException e) { 
                    	e.printStackTrace(); 
                    } 
            }     
            out.flush(); 
            out.close(); 
  } 
   /** 
 * 将所有配置文件信息读入 
 */ 
   private  Properties loadProps() throws NullPointerException{ 
 FileInputStream fileInputStream = null; 
 String confURL = this.getClass().getClassLoader().getResource(configfile).getFile();
   try { 
   fileInputStream = new FileInputStream(confURL.replaceAll("%20"," ")); 
   props = new Properties(); 
   try { 
   	props.load(fileInputStream); 
   	fileInputStream.close(); 
    } catch (IOException e) { 
   	    e.printStackTrace(); 
     } 
   } catch (FileNotFoundException e2) { 
    e2.printStackTrace(); 
   } 
   // An empty file is reported as a NullPointerException rather than an empty result.
   if (props.isEmpty()) { 
    throw new NullPointerException(); 
   } 
    return props; 
  } 
   /** 
    * 一次性读入所有的配置文件信息到Map中 
    */ 
      public  Map loadconfigFile() {                  
           Map   configMap=new HashMap();  
          try { 
                  Properties allProps = new Properties(); 
                  InputStream ins = read(); 
                  allProps.load(ins); 
                  ins.close(); 
                  for (Iterator i = allProps.keySet().iterator(); i.hasNext(); ) { 
                  String key = (String) i.next(); 
                  String value = allProps.getProperty(key); 
                    // Lowercasing keys lets getkeyvalue match "IP" and "ip" alike.
                    configMap.put(key.toLowerCase(), value); 
                         //转成小写用于统一getkeyValue的关键字 
                  } 
                  allProps.clear(); 
             } catch (IOException e) { 
                  e.printStackTrace(); 
           } 
             return configMap; 
  } 
        /** 
 * 根据键值得到配置文件中相应键所代表的字符串 
 */ 
      public  String getkeyvalue(String key) { 
String values=""; 
try{ 
  // The map is built on the first lookup and then kept, so later write calls do not change what is
  // returned.
  if(map==null){ 
    map=loadconfigFile(); 
    } 
   // A missing key, or any exception, yields the empty string.
   if(map.get(key.toLowerCase())!=null){ 
                  values=map.get(key.toLowerCase()).toString().trim(); 
          } 
           else{ 
    System.out.println(" key ");                 
           	  } 
    }catch(Exception e){System.out.println("error");} 
  return values;    
  } 
      public static void main(String args[]) { 
   // Resolved relative to the classpath root by the class loader.
   String propFile="util/ipConfig123.properties";  
   ConfigFile config=ConfigFile.getInstance(propFile);  
   System.out.println(config.getkeyvalue("ip")); 
   System.out.println(config.getkeyvalue("port")); 
  }
}
