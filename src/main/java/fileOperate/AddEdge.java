/*
 * Turns a space-separated roster file into a player/team graph written as vertex and edge files.
 * ReadFile keeps one TeamRecord per line in file order. findPlayerInfo merges runs of consecutive
 * lines with the same player and team into one record carrying the times of the run's first and
 * last lines. generateTeammate matches each line against those runs to find teammates in the same
 * team at that line's time, and builds vertices and edges from them; writeFile appends the result
 * to player.v, team.v and team.e. The calls must follow this order, since each step reads the
 * lists filled by the one before.
 */
package fileOperate;

import Util.EdgePlayer;
import Util.TeamRecord;
import Util.Timestamp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 构建边数据 第一级是team，第二级是球员
 */


public class AddEdge {

    /**
     * One record per input line, kept in file order.
     */
    ArrayList<TeamRecord> teamList = new ArrayList<>();
    /**
     * One record per run of same player and same team, built by findPlayerInfo.
     */
    ArrayList<TeamRecord> teamTimeList = new ArrayList<>();
    HashMap<Integer, TeamRecord> playerVertex;  // player点集合 schema：id，（TeamRecord中info，球队名称,开始时间,结束时间）
    HashMap<Integer, String> teamVertex;   // team点集合  schema: id: teamname 虽然已经在player中， 但是为了加速后续查寻 建立hashmap
    ArrayList<EdgePlayer> edge;  // 球员之间的邻边关系
    /**
     * Next free player and team vertex ids; main prints them beside the map sizes.
     */
    int playerNo = 0, teamNo = 0;

    public AddEdge() {
        playerVertex =  new HashMap<>();
        teamVertex = new HashMap<>();
        edge = new ArrayList<>();
    }


    public static void main(String[] args) throws IOException {
        AddEdge ae = new AddEdge();
        ae.ReadFile("IdeaProjects/数据集文件/playerwordALL");
        ae.findPlayerInfo();
        ae.generateTeammate();
        System.out.println("===finish====");
        System.out.println("team No:" + ae.teamNo + " -- " + ae.teamVertex.size());
        System.out.println("player No:" + ae.playerNo + " -- " + ae.playerVertex.size());

        ae.writeFile();


    }

    /*
    抽取按照时间关系排序的球员信息
     */
    public void ReadFile(String filename) throws IOException {
        FileInputStream filein = new FileInputStream(filename);
        BufferedReader buffers = new BufferedReader(new InputStreamReader(filein));

        String line = null;
        while((line=buffers.readLine()) != null) {
            // The player name is the first field, the team the third from last and the date the
            // last, as year-month-day; a line with too few fields or a non-numeric date part
            // throws.
            String[] msg = line.split(" ");
            String teamname = msg[msg.length - 3];
            String playername = msg[0];
            String[] timeInfo = msg[msg.length-1].split("-");
            int year = Integer.valueOf(timeInfo[0]);
            int month = Integer.valueOf(timeInfo[1]);
            int day = Integer.valueOf(timeInfo[2]);

            Timestamp tp = new Timestamp(year, month, day);

            TeamRecord tr = new TeamRecord(teamname, playername, tp, line);

            teamList.add(tr);

        }
        buffers.close();
    }


    // 抽取有用的时间集合 这里的时间，是指在某个队的年份的上下限
    public void findPlayerInfo() {

        int start=0, end=0;



        // Every group gets its window, the last line's included.
        for(int i = 0; i < teamList.size(); i++) {
            // The while below moves i to the last line of the run, and the for loop's i++ then
            // lands on the next run's first line; lines P/T, P/T, P/U give runs [0,1] and [2,2].
            start = i;
            // 维持球员相同 并且球队相同的情况下i向前走
            while(i < teamList.size()-1 && teamList.get(i).playerName.equals(teamList.get(i+1).playerName) && teamList.get(i).teamName.equals(teamList.get(i+1).teamName) ) i++;
            end = i;

            // 球员在此球队中的时间表
            String team = teamList.get(i).teamName;
            String player = teamList.get(i).playerName;
            // The start line's time goes in as t2 and the end line's as t1, passed to TeamRecord
            // in that argument order.
            Timestamp t2 = teamList.get(start).startTime;
            Timestamp t1 = teamList.get(end).startTime;

            TeamRecord tr = new TeamRecord(team, player, t1, t2);
            teamTimeList.add(tr);

        }

    }


    // 生成球员队友映射
    public void generateTeammate() {
        // 第一层： player1属于playername：teamname：在时间1~时间2入队
        // 第二层：寻找在此时间在同一支球队中的球员---》 对于每一个player2赋值一份player1相同的信息：
        for(int i = 0; i < teamList.size(); i++) {
            // Saved before any increment, so curPlayerNo is the id line i's own vertex gets if it
            // has a teammate.
            int curPlayerNo = playerNo;
            int curTeamNo = teamNo;

            // 时间是默认升序的，所以进行查寻的时候要确定当前算出的时间是否在某个时间段里
            boolean hasMate = false;

            // Run j matches when its player differs from line i's, its team is the same, and line
            // i's time lies between the run's start and end times under compareInt.
            for(int j = 0; j < teamTimeList.size(); j++) {
                // 不考虑本球员！
                if( !teamList.get(i).playerName.equals(teamTimeList.get(j).playerName) && teamList.get(i).teamName.equals(teamTimeList.get(j).teamName) && teamList.get(i).startTime.compareInt(teamTimeList.get(j).startTime)>=0 && teamList.get(i).startTime.compareInt(teamTimeList.get(j).endTime)<=0) {
                    // 信息源
                    String playerFrom = teamTimeList.get(j).playerName;
                    String teamTarget = teamTimeList.get(j).teamName;
                    Timestamp timeTarget = teamList.get(i).startTime; // 时间以该赛季开始时间为准

                    // 说明当前队友（根据时间关系获得）在担任我的队友时也有从另外的队转入另外的队并且是在我的队中的情况出现
                    for(int k = 0; k < teamList.size(); k++) {
                        // From the teammate's first line in this team, k skips that teammate's
                        // lines in the team whose time is after line i's time (compareInt
                        // returning -1); the line where the skip stops must still be in line i's
                        // team and by another player. Only this first match is tried, as the break
                        // ends the search either way.
                        if(playerFrom.equals(teamList.get(k).playerName) && teamTarget.equals(teamList.get(k).teamName)) {
                            // 如果属于同一人同一队，那么只能拷贝该队员的上一支球队target上次的那一份，而不能拷贝本赛季的

                            while(k < teamList.size() && playerFrom.equals(teamList.get(k).playerName) && teamTarget.equals(teamList.get(k).teamName) && timeTarget.compareInt(teamList.get(k).startTime)==-1) k++;

                            // 若在此之前队友有转会情况 只有转入并且将转入的人在之前不是自己的队友，以下请全部视为没有队友
                            if(k!=teamList.size() && !teamList.get(i).playerName.equals(teamList.get(k).playerName) && teamList.get(i).teamName.equals(teamList.get(k).teamName)) {
                                // 把自己放进去 (注意，是按照队友的那支球队的时间为新的信息)
                                if(!hasMate) {
                                    // The first teammate found creates line i's vertex, a team
                                    // vertex for its team name and a type 0 edge from that player
                                    // id to that team id. A team id is made per such line, so one
                                    // team name can appear under several ids.
                                    hasMate = true;
                                    playerVertex.put(playerNo++, teamList.get(i));
                                    teamVertex.put(teamNo++, teamList.get(i).teamName);

                                    // 建立不同球队间的边的关系 0：不同球队间转会
                                    EdgePlayer e = new EdgePlayer(0, curPlayerNo, curTeamNo);
                                    edge.add(e);
                                }

                                // The teammate's line is copied with its last field, the date,
                                // replaced by line i's date; replaceAll treats the old date as a
                                // regular expression and changes every occurrence in the line.
                                TeamRecord t =  teamList.get(k);

                                String newInfo = t.allInfo;

                                // 信息源目标队友的时间
                                String[] info =  t.allInfo.split(" ");

                                //我的时间
                                String[] playerinfo = teamList.get(i).allInfo.split(" ");

                                // 改为自己的时间数据
                                String[]  timeinfo = playerinfo[playerinfo.length-1].split("-");
                                int year = Integer.valueOf(timeinfo[0]);
                                int month = Integer.valueOf(timeinfo[1]);
                                int day = Integer.valueOf(timeinfo[2]);
                                Timestamp tp = new Timestamp(year, month, day);

                                // 将拷贝过来的队员的时间信息替换为自己的时间
                                newInfo = newInfo.replaceAll(info[info.length-1], playerinfo[playerinfo.length-1]);


                                // 新的队友信息 原来的球队信息与被拷贝过来的时间信息
                                TeamRecord newPlayer = new TeamRecord(t.teamName, t.playerName, tp, newInfo);
                                // The copy takes the next player id and is linked from line i's
                                // vertex by a type 1 edge; playerNo advances only after the edge
                                // has used it.
                                playerVertex.put(playerNo, newPlayer);

                                // 建立相同球队间的邻边 1：同一球队
                                EdgePlayer e = new EdgePlayer(1, curPlayerNo, playerNo);
                                edge.add(e);

                                playerNo++;


                            }

                            break;
                        }
                    }
                }
            }
        }

    }


    /**
     * Player lines are written as "id allInfo", team lines as "id name" and edge lines as "from to
     * type", each ending in CRLF; vertex lines follow HashMap key iteration order, and rerunning
     * adds to earlier output.
     */
    public void writeFile() throws IOException {
        // player.v
        File fileout = new File("player.v");
        if(!fileout.exists()){
            fileout.createNewFile();
            if(fileout.createNewFile()){//创建文件
                fileout.setExecutable(true);//设置文件可执行
                fileout.setReadable(true);//设置文件可读
                fileout.setWritable(true);//设置文件可写
            }
        }
        FileWriter fileWritter = new FileWriter(fileout.getName(),true);//设置为追加

        for (int vertexNo : playerVertex.keySet()) { //使用key set 遍历
            fileWritter.write(vertexNo + " " + playerVertex.get(vertexNo).allInfo + "\r\n");
        }

        fileWritter.close();


        // team.v
        fileout = new File("team.v");
        if(!fileout.exists()){
            fileout.createNewFile();
            if(fileout.createNewFile()){//创建文件
                fileout.setExecutable(true);//设置文件可执行
                fileout.setReadable(true);//设置文件可读
                fileout.setWritable(true);//设置文件可写
            }
        }
        fileWritter = new FileWriter(fileout.getName(),true);//设置为追加

        for (int vertexNo : teamVertex.keySet()) { //使用key set 遍历
            fileWritter.write(vertexNo  + " " + teamVertex.get(vertexNo) + "\r\n");
        }

        fileWritter.close();


        // team.e
        fileout = new File("team.e");
        if(!fileout.exists()){
            fileout.createNewFile();
            if(fileout.createNewFile()){//创建文件
                fileout.setExecutable(true);//设置文件可执行
                fileout.setReadable(true);//设置文件可读
                fileout.setWritable(true);//设置文件可写
            }
        }
        fileWritter = new FileWriter(fileout.getName(),true);//设置为追加

        for(int i = 0; i < edge.size(); i++) {
            EdgePlayer e = edge.get(i);
            fileWritter.write(e.from + " " + e.to + " " + e.type + "\r\n");
        }

        fileWritter.close();

    }





}
