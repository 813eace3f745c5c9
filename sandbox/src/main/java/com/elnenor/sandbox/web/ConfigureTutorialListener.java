/*
 * Builds a throwaway in-memory Derby database when the web application starts and shuts it down
 * when the application stops. Startup creates related director, movie, theater and
 * theater_has_movie tables and fills them with sample rows. Each insert hands back its generated
 * id, and later inserts use that id as a foreign key. It then fills data_type with a configurable
 * number of random rows (500 by default) and creates big_data without rows. Any failure is printed
 * and swallowed, so the application still starts with whatever was built before the error.
 */
package com.elnenor.sandbox.web;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Sets up the Derby Embedded in-memory database for the example.  
 *
 */
public class ConfigureTutorialListener implements ServletContextListener {

  /**
   * Everything runs on one connection and one Statement, both closed in the finally block whether
   * setup finishes or not.
   */
  public void contextInitialized(ServletContextEvent sce) {

    ServletContext context = sce.getServletContext();

    Connection conn = null;
    Statement stmt = null;

    try {

      // The memory: prefix keeps the database inside the JVM only, and create=true makes it on
      // first connect; contextDestroyed uses the same name to shut it down.
      String dbURL = "jdbc:derby:memory:derbyDB;create=true";

      // Loading the embedded driver class registers it with DriverManager before getConnection is
      // called.
      Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
          .newInstance();

      conn = DriverManager.getConnection(dbURL);

      stmt = conn.createStatement();

      String createDirectorSql = "create table director ("
          + "id int not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
          + "first_name varchar(45) default null,"
          + "last_name varchar(45) default null,"
          + "age int default null,"
          + "retired boolean default null,"
          + "primary key (id))";

      String createMovieSql = "create table movie ("
          + "id int not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
          + "title varchar(255) not null,"
          + "opening_date date default null,"
          + "summary long varchar default null,"
          + "gross double default null,"
          + "director_id int default null,"
          + "primary key (id),"
          + "constraint fk_movie_director foreign key (director_id) references director (id)"
          +	" on delete no action on update no action)";

      String createTheaterSql = "create table theater ("
          + "id int not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
          + "name varchar(100) default null,"
          + "street varchar(255) default null,"
          + "zip varchar(20) default null,"
          + "latitude float default null,"
          + "longitude float default null,"
          + "opening_time time default null,"
          + "closing_time time default null,"
          + "primary key (id))";

      String createTheaterHasMovie = "create table theater_has_movie ("
          + "theater_id int not null,"
          + "movie_id int not null,"
          + "primary key (theater_id, movie_id),"
          + "constraint fk_theater_has_movie_theater1 foreign key (theater_id)" 
          +	" references theater (id) on delete no action on update no action, "
          + "constraint fk_theater_has_movie_movie1 foreign key (movie_id)"
          +	" references movie (id) on delete no action on update no action )";

      // Order matters: director must exist before movie, and both theater and movie before
      // theater_has_movie, because each foreign key needs its referenced table.
      stmt.executeUpdate(createDirectorSql);
      stmt.executeUpdate(createMovieSql);
      stmt.executeUpdate(createTheaterSql);
      stmt.executeUpdate(createTheaterHasMovie);

      String theaterInsert = "insert into theater (name, zip, latitude, longitude, opening_time, closing_time) values ";

      // The tabs in these literals sit between values, outside the quotes, so SQL treats them as
      // whitespace and they never reach the stored data.
      Integer theater1 = insertRow(stmt, theaterInsert + "('Clearview Wayne Preakness', " + "\t'07470', "
          + "40.961323," + "\t-74.244576, " + "'13:15:00', '23:55:00')");

      Integer theater2 = insertRow(stmt, theaterInsert + "('Hawthorne Theaters', " + "\t\t\t'07506'," + " 40.94848," + "\t-74.155376,"
          + " '13:00:00', '22:00:00')");

      Integer theater3 = insertRow(stmt, theaterInsert + "('AMC Loews Wayne 14', " + "\t\t\t'07470'," + " 40.88809," + "\t-74.250401,"
          + " '13:30:00', '23:30:00'" + ")");

      String directorInsert = "insert into director (first_name, last_name, age, retired) values ";

      // The returned identity is kept so the movie inserts below can point at this director.
      Integer george = insertRow(stmt, directorInsert + "('George', \t'Lucas', \t\t68, true)");

      Integer steven = insertRow(stmt, directorInsert + "('Steven', \t'Spielberg', \t13, false)");

      Integer martin = insertRow(stmt, directorInsert + "('Martin', \t'Scorsese', \t83, true)");

      // This director's key is not kept because no movie row refers to it.
      insertRow(stmt, directorInsert + "('Ron', \t\t'Howard', \t\t43, false)");

      String movieInsert = "insert into movie (title, opening_date, gross, director_id) values ";

      // The director id is joined straight into the SQL as a number, right after the comma that
      // follows gross.
      Integer starWars = insertRow(stmt, movieInsert + "('Star Wars',\t\t\t\t'1977-05-25', 460998007.17," + george + ")");
      Integer ryan = insertRow(stmt, movieInsert + "('Saving Private Ryan',\t'1998-07-24', 216540909.28," + steven + ")");
      Integer jurassic = insertRow(stmt, movieInsert + "('Jurassic Park',\t\t\t'1993-06-11', 357067947.25," + steven + ")");
      Integer et = insertRow(stmt, movieInsert + "('ET',\t\t\t\t\t'1982-06-11', 435110554.17," + steven + ")");
      Integer goodfellas = insertRow(stmt, movieInsert + "('Goodfellas',\t\t\t'1990-09-19', 46836214.13," + martin + ")");
      Integer casino = insertRow(stmt, movieInsert + "('Casino',\t\t\t\t'1995-11-22', 42512375.16," + martin + ")");

      String theaterHasMovieInsert = "insert into theater_has_movie (theater_id, movie_id) values ";

      // Each pair is a primary key of theater_has_movie, so repeating a pair would throw and stop
      // the remaining setup.
      insertRow(stmt, theaterHasMovieInsert + "(" + theater1 + ", " + starWars + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater1 + ", " + et + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater1 + ", " + casino + ")");

      insertRow(stmt, theaterHasMovieInsert + "(" + theater2 + ", " + starWars + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater2 + ", " + ryan + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater2 + ", " + jurassic + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater2 + ", " + et + ")");

      insertRow(stmt, theaterHasMovieInsert + "(" + theater3 + ", " + starWars + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater3 + ", " + ryan + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater3 + ", " + jurassic + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater3 + ", " + et + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater3 + ", " + goodfellas + ")");
      insertRow(stmt, theaterHasMovieInsert + "(" + theater3 + ", " + casino + ")");

      // data_type is created only after all sample rows succeed, since an earlier exception jumps
      // to the catch.
      String datatypeTable = "create table data_type ("
          + "id int not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
          + "float_field float default null,"
          + "double_field double default null,"
          + "decimal_field decimal(30, 15) default null,"
          + "int_field int default null,"
          + "date_field date default null,"
          + "time_field time default null,"
          + "boolean_field boolean,"
          + "primary key (id))";

      stmt.executeUpdate(datatypeTable);

      // A non-numeric value makes Integer.valueOf throw, which the outer catch swallows, leaving
      // data_type empty and big_data uncreated.
      String bigTableSizeParam = context.getInitParameter("elnenor.sandbox.bigtablesize");
      Integer bigTableSize = bigTableSizeParam == null ? null : Integer.valueOf(bigTableSizeParam);

      // With no init parameter the default is 500 rows; zero or a negative value skips the loop
      // and an empty batch is sent.
      if (null == bigTableSize) {
        bigTableSize = 500;
      }

      String bigTableDDL = "create table big_data ("
          + "id int not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
          + "int_field int default null,"
          + "primary key (id))";

      stmt.executeUpdate(bigTableDDL);

      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

      // Each pass queues one random row for data_type.
      for (int n = 0; n < bigTableSize; n++) {

        // doubleField lies in [0, 10), and the int cast truncates, so intField lies in 0..99; for
        // example 0.537 times 100 gives 53.7, which becomes 53.
        Double doubleField = Math.random() * 10.0d;
        Integer intField = (int) (Math.random() * 100.0d);

        // Dates 0-99 days ago
        Calendar dateCal = Calendar.getInstance();
        // Subtracting intField days gives a date 0 to 99 days ago; 53 gives 53 days before today.
        dateCal.add(Calendar.DATE, 0 - intField);

        Calendar timeCal = Calendar.getInstance();
        // Minutes are zeroed first and then intField*20 minutes are taken off, with Calendar
        // carrying into hours and days. For example, 53 gives 1060 minutes, so 14:07:09 becomes
        // 20:20:09 the day before; seconds keep their current value and only HH:mm:ss is stored.
        timeCal.set(Calendar.MINUTE, 0);
        timeCal.add(Calendar.MINUTE, 0 - (intField * 20));

        boolean boolField = Math.random() < .5D;

        StringBuilder valuesStatement = new StringBuilder(
            "insert into data_type (float_field, double_field, decimal_field, int_field, boolean_field, date_field, time_field) values (");

        // Values follow the insert's column order: float gets a third of doubleField and decimal
        // gets three times it, so 6.0 yields 2.0, 6.0 and 18.0. Date and time are quoted strings,
        // and the boolean is written as true or false.
        valuesStatement
            .append(String.valueOf(doubleField / 3.0D))
            .append(",")
            .append(String.valueOf(doubleField))
            .append(",")
            .append(String.valueOf(doubleField * 3.0D))
            .append(",")
            .append(String.valueOf(intField))
            .append(",")
            .append(boolField)
            .append(",")
            .append("'")
            .append(dateFormat.format(dateCal.getTime()))
            .append("',")
            .append("'")
            .append(timeFormat.format(timeCal.getTime()))
            .append("'")
            .append(")");

        // Rows are only queued here and reach the database together at executeBatch.
        stmt.addBatch(valuesStatement.toString());
      }

      // submit the batch for execution
      stmt.executeBatch();
    }
    catch (Exception e) {
      // Printing instead of rethrowing means a setup error never stops the web application from
      // starting.
      e.printStackTrace();
    }
    finally {
      // Closed on failure too, so a setup that stops part way leaves nothing open.
      try {
        if (stmt != null) stmt.close();
        if (conn != null) conn.close();
      }
      catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Executes the insert and returns the key generated for the new row.
   */
  private Integer insertRow(final Statement stmt, final String sql) throws SQLException {

    // RETURN_GENERATED_KEYS makes the identity value readable; the code assumes exactly one key
    // row and reads its first column.
    stmt.execute(sql, Statement.RETURN_GENERATED_KEYS);
    final ResultSet rs = stmt.getGeneratedKeys();
    rs.next();

    return rs.getInt(1);
  }

  /**
   * Derby reports a completed shutdown by throwing an SQLException, so any exception here is
   * expected and ignored.
   */
  public void contextDestroyed(ServletContextEvent sce) {

    try {
      DriverManager.getConnection("jdbc:derby:memory:derbyDB;shutdown=true");
    }
    catch (Exception ignore) {
      // ignored
    }
  }
}
